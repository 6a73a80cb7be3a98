package app.ads.mediation.mopub

import ads.session.AdType
import app.ads.mediation.MoPubWrapper
import app.ads.mediation.config.MoPubConfig

/**
 * Delegates everything to moPubWrapper, so config reads and writes go to the wrapped instance.
 */
internal class MoPubMediatorWrapper(val moPubWrapper: MoPubWrapper) :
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
     * Every AdType must map to an ad unit here, because the when has no else branch.
     */
    override fun getAdUnitId(adType: AdType) = when (adType) {
        AdType.BANNER -> mediatorConfig.bannerAdUnitId
        AdType.REWARDED -> mediatorConfig.rewardedAdUnitId
        AdType.INTERSTITIAL -> mediatorConfig.interstitialAdUnitId
        AdType.NATIVE -> mediatorConfig.nativeAdUnitId
    }
}
