// Stand-in for the MoPub SDK's initialization callback (the MoPub ad SDK is not rebuilt here).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
