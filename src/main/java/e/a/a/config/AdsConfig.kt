/*
 * Describes one complete, read-only ads configuration snapshot. It holds a master switch, one
 * section per ad network, one per ad format, and safety and analytics settings. The repository
 * builds and publishes these snapshots, and implementations only carry the values.
 */
package e.a.a.config

import banner.config.BannerConfig
import ad.interstitial.config.AdConfig
import ads.nativeads.config.NativeAdConfig
import app.openad.config.OpenAdConfig
import app.ads.rewarded.config.RewardedConfig
import app.ads.config.AnalyticsConfig
import ads.mediator.config.AdsMediatorConfig
import app.admob.config.AdMobPostBidConfigs
import ads.amazon.config.AmazonConfig
import bidmachine.config.BidMachineConfig
import e.a.a.e0.d.config.FacebookConfig
import app.ads.inneractive.config.InneractiveConfig
import app.ads.mediation.config.MoPubConfig
import pubnative.config.PubNativeConfig
import app.smaato.config.SmaatoConfig
import app.safety.config.SafetyConfig

internal interface AdsConfig {

    /**
     * The repository's first-enabled path pushes a config only when this is true, but the timed
     * first load may still publish a disabled one.
     */
    val isEnabled: Boolean

    val inneractiveConfig: InneractiveConfig
    val moPubConfig: MoPubConfig

    val adMobConfig: AdMobPostBidConfigs
    val amazonConfig: AmazonConfig
    val bidMachineConfig: BidMachineConfig
    val facebookConfig: FacebookConfig

    val smaatoConfig: SmaatoConfig
    val pubNativeConfig: PubNativeConfig

    val mediatorConfig: AdsMediatorConfig

    // Ad Config
    val bannerConfig: BannerConfig
    val interstitialConfig: AdConfig
    val rewardedConfig: RewardedConfig
    val nativeAdConfig: NativeAdConfig
    val openAdConfig: OpenAdConfig

    val safetyConfig: SafetyConfig
    val analyticsConfig: AnalyticsConfig

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
