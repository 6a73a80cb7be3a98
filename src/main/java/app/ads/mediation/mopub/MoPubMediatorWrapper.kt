package app.ads.mediation.mopub

import app.ads.AdFormat
import app.ads.mediation.MoPubWrapper
import app.ads.mediation.config.MoPubConfig

/**
 * Delegates everything to moPubWrapper, so config reads and writes go to the wrapped instance.
 */
class MoPubMediatorWrapper(val moPubWrapper: MoPubWrapper) :
    MoPubAdUnitProvider, MoPubWrapper by moPubWrapper {
    /**
     * Read on each access, so a replaced config is seen at once.
     */
    val mediatorConfig get() = moPubWrapper.config.mediatorConfig
    override var config: MoPubConfig
        get() = moPubWrapper.config
        set(value) {
            moPubWrapper.config = value
        }

    /**
     * Every AdFormat must map to an ad unit here, because the when has no else branch.
     */
    override fun getAdUnitId(adType: AdFormat) = when (adType) {
        AdFormat.BANNER -> mediatorConfig.bannerAdUnitId
        AdFormat.REWARDED_AD -> mediatorConfig.rewardedAdUnitId
        AdFormat.INTERSTITIAL -> mediatorConfig.interstitialAdUnitId
        AdFormat.NATIVE -> mediatorConfig.nativeAdUnitId
    }
}
