/*
 * Forwards rewarded ad callbacks from the Yandex ad SDK to MoPub lifecycle listeners, including
 * reward delivery. Each callback looks up the current listener in the shared ListenersProvider and
 * skips the event when it is null. Load failures go through ErrorCodeMapper, and rewards are
 * turned into successful MoPubReward objects.
 */
package com.mopub.mobileads.rewarded;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.yandex.util.ErrorCodeMapper;
import com.mopub.mobileads.yandex.util.ListenersProvider;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

/**
 * Extends a class rather than implementing an interface, so callbacks not overridden here keep the
 * base class behavior.
 */
public final class YandexRewardedEventListener extends RewardedAdEventListener {

    /**
     * Queried on every callback, so the listener returned at that moment is the one notified.
     */
    @NonNull
    public final ListenersProvider listenersProvider;

    public YandexRewardedEventListener(@NonNull final ListenersProvider listenersProvider) {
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

    @Override
    public void onAdShown() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdShown();
        }
    }

    /**
     * This callback and onAdOpened both count as a click, so one tap triggering both gives two
     * onAdClicked calls.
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

    @Override
    public void onAdDismissed() {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            interactionListener.onAdDismissed();
        }
    }

    /**
     * Each reward is reported as a success carrying the Yandex type as the label and the amount
     * unchanged; for example, type "coins" with amount 10 becomes MoPubReward.success("coins",
     * 10).
     */
    @Override
    public void onRewarded(@NonNull @SuppressWarnings("NullableProblems") final Reward reward) {
        final AdLifecycleListener.InteractionListener interactionListener = listenersProvider.getInteractionListener();

        if (interactionListener != null) {
            final MoPubReward moPubReward = MoPubReward.success(reward.getType(), reward.getAmount());
            interactionListener.onAdComplete(moPubReward);
        }
    }

    /**
     * Closing is not forwarded; the end of the ad reaches MoPub only through onAdDismissed.
     */
    @Override
    public void onAdClosed() {
        // Do Nothing
    }

}
