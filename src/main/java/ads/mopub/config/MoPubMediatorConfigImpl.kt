package ads.mopub.config

import ads.session.AdFormat2

internal data class MoPubMediatorConfigImpl(
        override val isBannerEnabled: Boolean,
        override val bannerAdUnitId: String,
        override val isInterstitialEnabled: Boolean,
        override val interstitialAdUnitId: String,
        override val isRewardedEnabled: Boolean,
        override val rewardedAdUnitId: String,
        override val isNativeAdEnabled: Boolean,
        override val nativeAdUnitId: String
) : MoPubMediatorConfig {

    /**
     * The when is exhaustive over AdFormat2, so adding a format fails to compile until it is
     * mapped here.
     */
    override fun isEnabled(adType: AdFormat2): Boolean {
        return when (adType) {
            AdFormat2.BANNER -> isBannerEnabled
            AdFormat2.INTERSTITIAL -> isInterstitialEnabled
            AdFormat2.REWARDED -> isRewardedEnabled
            AdFormat2.NATIVE -> isNativeAdEnabled
        }
    }
}
