/*
 * Adapts a loaded AdMob RewardedAd to RewardedImpl. Showing is gated by the base class, and the
 * show callbacks turn SDK events into requestState codes handled by RewardedImpl.
 */
package app.core.ads.networks.admob.postbid.rewarded

import android.app.Activity
import ad.impression.ImpressionData2
import app.ads.rewarded.tracking.EventLogger
import session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Wrapper for GoogleAds [RewardedAd].
 */
internal class RewardedAdWrapper(
    impressionData: ImpressionData2,
    logger: EventLogger,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker
) : RewardedImpl(impressionData, logger, sessionTracker) {

    /**
     * Nullable so that destroy can release the SDK ad.
     */
    private var rewardedAd: RewardedAd? = rewarded

    @Suppress("MemberVisibilityCanBePrivate")
    val callback: RewardedCallback = object : RewardedCallback() {
        override fun onRewardedAdClosed() {
            requestState(7)
        }

        override fun onRewardedAdFailedToShow(errorCode: Int) {
            // A failure to show maps to one state when the reward was already granted and to
            // another when it was not.
            if (isRewardGranted()) {
                requestState(4)
            } else {
                requestState(1)
            }
        }

        override fun onRewardedAdOpened() {
            requestState(3)
        }

        override fun onUserEarnedReward(reward: RewardItem) {
            requestState(6)
        }
    }

    /**
     * The SDK ad is shown only when the base show accepts the placement and activity. Otherwise
     * false is returned without touching the SDK.
     */
    override fun show(placement: String, activity: Activity): Boolean {
        return if (super.show(placement, activity)) {
            rewardedAd?.show(activity, callback)
            true
        } else {
            false
        }
    }

    /**
     * Clears the ad reference before the base cleanup runs.
     */
    override fun destroy() {
        rewardedAd = null
        super.destroy()
    }
}
