package app.ads.mediation.mopub.config

import ads.session.AdType

/**
 * The MoPub ad unit of each ad format and whether the mediator serves it.
 */
interface MoPubMediatorConfig {
    val isBannerEnabled: Boolean
    val bannerAdUnitId: String
    val isInterstitialEnabled: Boolean
    val interstitialAdUnitId: String
    val isRewardedEnabled: Boolean
    val rewardedAdUnitId: String
    val isNativeAdEnabled: Boolean
    val nativeAdUnitId: String

    /**
     * This lets callers that hold an AdType ask without picking one of the four flags themselves.
     */
    fun isEnabled(adType: AdType): Boolean
}
