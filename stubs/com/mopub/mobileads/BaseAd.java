// Stand-in for the MoPub SDK's adapter base class (the MoPub ad SDK is not rebuilt here): an
// adapter loads and shows one ad and reports to the listeners the SDK gives it.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {

    protected AdLifecycleListener.LoadListener mLoadListener;
    protected AdLifecycleListener.InteractionListener mInteractionListener;

    public void setListeners(AdLifecycleListener.LoadListener loadListener,
                             AdLifecycleListener.InteractionListener interactionListener) {
        mLoadListener = loadListener;
        mInteractionListener = interactionListener;
    }

    public abstract LifecycleListener getLifecycleListener();

    public abstract String getAdNetworkId();

    public abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData);

    public abstract void load(Context context, AdData adData);

    public void show() {}

    public abstract void onInvalidate();
}
