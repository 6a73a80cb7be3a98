/*
 * Adapts one loaded MoPub rewarded unit to the RewardedImpl state model by turning SDK callbacks
 * into requestState calls with fixed numbers. A listener built for adUnit is registered with the
 * wrapper on construction and removed in destroy; until then it keeps receiving callbacks. The
 * callbacks ignore their adUnitId arguments, so they do not filter by unit. show asks the base
 * class first and plays the unit through the wrapper only when that returns true.
 */
package ads.mopub.rewarded

import android.app.Activity
import app.ads.mediation.MoPubRewardedWrapper
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoManager
import ad.impression.ImpressionData2
import app.ads.rewarded.tracking.EventLogger
import session.SessionTracker

internal class MoPubRewardedAd(
    impressionData: ImpressionData2,
    logger: EventLogger,
    sessionTracker: SessionTracker,
    val adUnit: String,
    val moPubRewardedWrapper: MoPubRewardedWrapper
) : RewardedImpl(impressionData, logger, sessionTracker) {

    /**
     * Kept in a field so destroy can remove the same instance that init added.
     */
    val listener: MoPubRewardedListener = object : MoPubRewardedListener(adUnit) {
        private fun onFailure() {
            // A failure while the ad is showing maps to state 4, before that to state 1;
            // load and playback errors share this rule.
            if (isShowing()) {
                requestState(4)
            } else {
                requestState(1)
            }
        }

        override fun onRewardedVideoClicked(adUnitId: String) {
            requestState(5)
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            requestState(7)
        }

        // The reward and the set of unit ids are not read; completion alone moves the state.
        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            requestState(6)
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            onFailure()
        }
        
        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
            onFailure()
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
            requestState(3)
        }

    }

    /**
     * Registration happens at construction, so callbacks can reach this ad before show is ever
     * called.
     */
    init {
        moPubRewardedWrapper.addListener(listener)
    }

    /**
     * A show that the state rules allow plays the unit's ad; nothing is shown when show returns
     * false.
     */
    override fun show(placement: String, activity: Activity): Boolean {
        return super.show(placement, activity).also { shown ->
            if (shown) moPubRewardedWrapper.showRewardedVideo(adUnit)
        }
    }

    /**
     * Removes the listener first, so no further callbacks reach this ad. It then resets the SDK
     * unit and runs the base destroy last.
     */
    override fun destroy() {
        moPubRewardedWrapper.removeListener(listener)
        MoPubRewardedVideoManager.resetAdUnitId(adUnit)
        super.destroy()
    }

}
