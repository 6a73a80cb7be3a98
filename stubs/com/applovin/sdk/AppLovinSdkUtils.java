// Stand-in for AppLovin's SDK utilities (the ad SDK is not rebuilt here): a delayed task runs on the given handler.
package com.applovin.sdk;

import android.os.Handler;

public class AppLovinSdkUtils {

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis, Handler handler) {
        handler.postDelayed(runnable, delayMillis);
    }
}
