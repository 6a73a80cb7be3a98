// Stand-in for myTarget's logger (the ad SDK is not rebuilt here): writes to logcat.
package com.my.target;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("MyTarget", message);
    }
}
