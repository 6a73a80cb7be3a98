/*
 * Wraps a loaded BidMachine RewardedAd as a RewardedImpl. A listener attached at construction
 * forwards SDK ad events to requestState with fixed codes. show defers to the base class first,
 * and destroy releases the SDK ad before the base cleanup.
 */
package app.bidmachine.rewarded

import android.app.Activity
import app.ads.rewarded.tracking.EventLogger
import ad.impression.ImpressionData2
import session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError

internal class BidMachineRewardedAd(
    impressionData: ImpressionData2,
    logger: EventLogger,
    private var rewarded: RewardedAd?,
    sessionTracker: SessionTracker
) : RewardedImpl(impressionData, logger, sessionTracker) {

    private val listener: RewardedListener = object : SimpleRewardedListener() {
        override fun onAdExpired(ad: RewardedAd) {
            requestState(1)
        }

        override fun onAdShown(ad: RewardedAd) {
            requestState(3)
        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
            requestState(4)
        }

        override fun onAdClosed(ad: RewardedAd, isFinished: Boolean) {
            requestState(7)
        }

        override fun onAdRewarded(ad: RewardedAd) {
            requestState(6)
        }
    }

    /**
     * rewarded is nullable, so a null ad gets no listener, and show and destroy then skip their
     * SDK calls.
     */
    init {
        rewarded?.setListener(listener)
    }

    override fun show(placement: String, activity: Activity): Boolean {
        // The SDK show runs only when the base show accepts, and the returned value mirrors that
        // decision rather than whether the SDK displayed the ad.
        return if (super.show(placement, activity)) {
            rewarded?.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        rewarded?.destroy()
        rewarded = null
        super.destroy()
    }
}
