// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its entry; initialization is done at once and kept.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {

    public static volatile String publisherId;
    public static volatile Config config;

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.config = config;
        SmaatoSdk.publisherId = publisherId;
    }
}
