// Stand-in for the VAST library's logger (the outside VAST library is not rebuilt here); its
// method keeps the library's own short name.
package com.explorestack.iab.vast;

import android.util.Log;

public final class VastLog {

    /** Logs an error. */
    public static void b(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
