// Stand-in for the MoPub SDK's activity lifecycle callbacks of an adapter (the MoPub ad SDK is not rebuilt here).
package com.mopub.common;

import android.app.Activity;

public interface LifecycleListener {
    void onResume(Activity activity);

    void onPause(Activity activity);
}
