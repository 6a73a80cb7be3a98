/*
 * Forwards banner load and interaction callbacks from the Yandex ad SDK to MoPub lifecycle
 * listeners. Each callback asks the shared ListenersProvider for the current listener at the
 * moment it runs, and drops the event when the provider returns null. Load failures are first
 * turned into MoPub error codes by ErrorCodeMapper.
 */
package com.mopub.mobileads.banner;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.yandex.util.ErrorCodeMapper;
import com.mopub.mobileads.yandex.util.ListenersProvider;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

public final class YandexBannerEventListener implements AdEventListener {

    /**
     * Queried on every callback rather than cached, so whichever listener the provider returns at
     * that moment receives the event.
     */
    @NonNull
    public final ListenersProvider listenersProvider;

    public YandexBannerEventListener(@NonNull final ListenersProvider listenersProvider) {
        this.listenersProvider = listenersProvider;
        new ErrorCodeMapper();
    }

    @Override
    public void onAdLoaded() {
        final AdLifecycleListener.LoadListener loadListener = listenersProvider.getLoadListener();

        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull @SuppressWarnings("NullableProblems") final AdRequestError adRequestError) {
        final AdLifecycleListener.LoadListener loadListener = listenersProvider.getLoadListener();

        if (loadListener != null) {
            final MoPubErrorCode errorCode = ErrorCodeMapper.mapErrorCode(adRequestError);
            loadListener.onAdLoadFailed(errorCode);
        }
    }

    /**
     * Leaving the app and opening the ad are both reported as a click, so one tap that triggers
     * both callbacks produces two onAdClicked calls.
     */
    @Override
    public void onAdLeftApplication() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    @Override
    public void onAdOpened() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    /**
     * Closing is not forwarded, so MoPub is told nothing when the banner closes.
     */
    @Override
    public void onAdClosed() {
        // Do Nothing
    }

    @Keep
    public void onAdImpressionTracked() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdImpression();
        }
    }

}
