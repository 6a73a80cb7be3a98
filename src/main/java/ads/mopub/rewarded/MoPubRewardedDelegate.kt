/*
 * Implements MoPubRewardedMediator purely by forwarding. Configuration, initialization, load
 * capacity and ad-unit lookup go to the MoPubAdUnitProvider. Showing, listener registration and
 * the per-unit ad response and waterfall lookups go to the MoPubRewardedWrapper. It keeps no
 * state, so a config set here is written straight into the provider and read back from it.
 */
package ads.mopub.rewarded

import app.ads.mediation.MoPubRewardedWrapper
import app.ads.mediation.config.MoPubConfig
import app.ads.mediation.mopub.MoPubAdUnitProvider
import ads.session.AdType
import com.mopub.network.AdResponse
import e.a.waterfall.WaterfallData
import io.reactivex.Completable

internal class MoPubRewardedDelegate(
    val moPubRewardedWrapper: MoPubRewardedWrapper,
    val moPubMediator: MoPubAdUnitProvider
) : MoPubRewardedMediator {

    override var config: MoPubConfig
        get() = moPubMediator.config
        set(value) {
            moPubMediator.config = value
        }

    /**
     * Read from the provider on each access rather than cached here.
     */
    override val initialization: Completable
        get() = moPubMediator.initialization

    override fun canLoadAd(adUnit: String): Boolean {
        return moPubMediator.canLoadAd(adUnit)
    }

    override val isInitialized: Boolean
        get() = moPubMediator.isInitialized

    override fun showRewardedVideo(adUnit: String) {
        moPubRewardedWrapper.showRewardedVideo(adUnit)
    }

    override fun addListener(listener: MoPubRewardedListener) {
        moPubRewardedWrapper.addListener(listener)
    }

    override fun removeListener(listener: MoPubRewardedListener) {
        moPubRewardedWrapper.removeListener(listener)
    }

    override fun getAdUnitId(adType: AdType): String {
        return moPubMediator.getAdUnitId(adType)
    }

    /**
     * Null when the wrapper has no response for the unit; the load emitter applies !! to fields of
     * this result on load success.
     */
    override fun getAdResponse(adUnit: String): AdResponse? {
        return moPubRewardedWrapper.getAdResponse(adUnit)
    }

    override fun getWaterfallData(adUnit: String): WaterfallData? {
        return moPubRewardedWrapper.getWaterfallData(adUnit)
    }

}
