// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): runs work on the main (UI) thread.
package com.smaato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

public final class Threads {

    public static void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            newUiHandler().post(action);
        }
    }

    public static Handler newUiHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
