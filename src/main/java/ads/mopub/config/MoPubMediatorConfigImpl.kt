package ads.mopub.config

import ads.session.AdType
import app.ads.mediation.mopub.config.MoPubMediatorConfig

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
     * The when is exhaustive over AdType, so adding a format fails to compile until it is
     * mapped here.
     */
    override fun isEnabled(adType: AdType): Boolean {
        return when (adType) {
            AdType.BANNER -> isBannerEnabled
            AdType.INTERSTITIAL -> isInterstitialEnabled
            AdType.REWARDED -> isRewardedEnabled
            AdType.NATIVE -> isNativeAdEnabled
        }
    }
}
