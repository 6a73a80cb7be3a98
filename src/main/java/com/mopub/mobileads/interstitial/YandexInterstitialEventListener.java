/*
 * Forwards interstitial load, show, dismiss and interaction callbacks from the Yandex ad SDK to
 * MoPub lifecycle listeners. Each callback fetches the current listener from the shared
 * ListenersProvider when it runs and ignores the event if that listener is null. Load failures are
 * converted to MoPub error codes through ErrorCodeMapper before being reported.
 */
package com.mopub.mobileads.interstitial;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.yandex.util.ErrorCodeMapper;
import com.mopub.mobileads.yandex.util.ListenersProvider;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialEventListener;

public final class YandexInterstitialEventListener implements InterstitialEventListener {

    /**
     * Read on every callback, so whichever listener the provider returns at that moment receives
     * the event.
     */
    @NonNull
    public final ListenersProvider listenersProvider;

    public YandexInterstitialEventListener(@NonNull final ListenersProvider listenersProvider) {
        this.listenersProvider = listenersProvider;
        new ErrorCodeMapper();
    }

    @Override
    public void onInterstitialLoaded() {
        final AdLifecycleListener.LoadListener loadListener = listenersProvider.getLoadListener();

        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    /**
     * The Yandex error is mapped only when a load listener exists, so a missing listener means the
     * error is silently dropped.
     */
    @Override
    public void onInterstitialFailedToLoad(@NonNull @SuppressWarnings("NullableProblems") final AdRequestError adRequestError) {
        final AdLifecycleListener.LoadListener loadListener = listenersProvider.getLoadListener();

        if (loadListener != null) {
            final MoPubErrorCode errorCode = ErrorCodeMapper.mapErrorCode(adRequestError);
            loadListener.onAdLoadFailed(errorCode);
        }
    }

    /**
     * This callback and onAdOpened both count as a click, so a single tap that triggers both
     * produces two onAdClicked calls.
     */
    @Override
    public void onAdLeftApplication() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    @Override
    public void onInterstitialShown() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdShown();
        }
    }

    /**
     * Dismissal maps to onAdDismissed, while onAdClosed does nothing, so a close is reported only
     * through this callback.
     */
    @Override
    public void onInterstitialDismissed() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdDismissed();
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
     * Closing is intentionally not forwarded; MoPub hears about the end of the ad only from
     * onInterstitialDismissed.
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
