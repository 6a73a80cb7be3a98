package app.core.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Wrapper for RewardedAdLoadCallback to be able to disconnect from emitter on dispose.
 */
internal open class RewardedLoadCallbackWrapper(
    var delegate: RewardedAdLoadCallback?
) : RewardedAdLoadCallback() {

    /**
     * Forwards only while a delegate is set; clearing it cuts off results that arrive after the
     * subscriber is gone.
     */
    override fun onRewardedAdFailedToLoad(error: LoadAdError) {
        delegate?.onRewardedAdFailedToLoad(error)
    }

    override fun onRewardedAdLoaded() {
        delegate?.onRewardedAdLoaded()
    }
}
