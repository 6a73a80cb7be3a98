// Stand-in for the Criteo SDK's log level provider (the ad SDK is not rebuilt here; its obfuscated
// name is kept): the lowest priority that is written, INFO.
package com.criteo.publisher.d0;

import android.util.Log;

public class h {
    public int j() {
        return Log.INFO;
    }
}
