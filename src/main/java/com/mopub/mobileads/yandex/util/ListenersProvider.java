/*
 * Lets the event listener classes fetch the current MoPub load and interaction listeners on
 * demand; either getter may return null, and callers then drop the event.
 */
package com.mopub.mobileads.yandex.util;

import androidx.annotation.Nullable;

import com.mopub.mobileads.AdLifecycleListener;

public interface ListenersProvider {
    @Nullable
    AdLifecycleListener.LoadListener getLoadListener();

    @Nullable
    AdLifecycleListener.InteractionListener getInteractionListener();
}
