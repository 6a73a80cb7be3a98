/*
 * Plain value holder implementing the config interface, with one constructor property per
 * interface member.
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

/**
 * Because this is a data class, equality compares all seventeen properties, so the repository's
 * distinctUntilChanged drops an identical republished config and listeners are not notified again.
 * The constructor order differs from the interface's member order, so positional calls must follow
 * this list, and named arguments avoid mix-ups.
 */
internal data class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val moPubConfig: MoPubConfig,
    override val adMobConfig: AdMobPostBidConfigs,
    override val amazonConfig: AmazonConfig,
    override val bidMachineConfig: BidMachineConfig,
    override val facebookConfig: FacebookConfig,
    override val pubNativeConfig: PubNativeConfig,
    override val smaatoConfig: SmaatoConfig,
    override val inneractiveConfig: InneractiveConfig,
    override val mediatorConfig: AdsMediatorConfig,
    override val bannerConfig: BannerConfig,
    override val interstitialConfig: AdConfig,
    override val rewardedConfig: RewardedConfig,
    override val nativeAdConfig: NativeAdConfig,
    override val openAdConfig: OpenAdConfig,
    override val safetyConfig: SafetyConfig,
    override val analyticsConfig: AnalyticsConfig
) : AdsConfig
