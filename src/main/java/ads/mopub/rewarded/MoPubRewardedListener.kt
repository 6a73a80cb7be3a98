/*
 * No-op base for MoPubRewardedVideoListener, so subclasses override only the callbacks they react
 * to and inherit empty bodies for the rest.
 */
package ads.mopub.rewarded

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener

/**
 * adUnit is only stored; no method here reads it.
 */
open class MoPubRewardedListener(
    val adUnit: String = ""
) : MoPubRewardedVideoListener {

    override fun onRewardedVideoClicked(adUnitId: String) {
        // Don't care
    }

    override fun onRewardedVideoClosed(adUnitId: String) {
        // Don't care
    }

    override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
        // Don't care
    }

    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
        // Don't care
    }

    /**
     * Of the listeners shown, only the load emitter's overrides this; MoPubRewardedAd leaves it
     * empty.
     */
    override fun onRewardedVideoLoadSuccess(adUnitId: String) {
        // Don't care
    }
    
    override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
        // Don't care
    }

    override fun onRewardedVideoStarted(adUnitId: String) {
        // Don't care
    }

}
