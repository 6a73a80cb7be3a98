/*
 * A fullscreen ad that never delivers an ad. Every load reports a load failure, and every show
 * reports a show failure, to whichever listener is set.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;

public class EasyAdFullscreenAdapter extends BaseAd {

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public String getAdNetworkId() {
        // The empty network id is also what the log lines below are tagged with.
        return "";
    }

    @Override
    public boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) {
        // Returning false reports that no SDK initialization took place.
        return false;
    }

    @Override
    public void load(Context context, AdData adData) {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, EasyAdFullscreenAdapter.class.getSimpleName(), "can't work in release");
        // A listener may be unset, so each callback is guarded; with none set, the failure is only
        // logged.
        if (mLoadListener != null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
        }
    }

    @Override
    public void show() {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CUSTOM, EasyAdFullscreenAdapter.class.getSimpleName(), "show error: no ad");
        if (mInteractionListener != null) {
            mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
        }
    }

    @Override
    public void onInvalidate() {

    }
}
