/*
 * Constructor bundle for MediatorImpl: one provider per format, each typed with MediatorConfig so
 * it takes the matching AdsMediatorConfig slice, plus the MoPub unit provider and the starting
 * config. Interstitial and rewarded take Bid as their second type argument; native takes Any.
 */
package ads.mediator.di

import ads.mediator.config.AdsMediatorConfig
import ads.mediator.config.MediatorConfig
import ads.mopub.banner.BannerAdapter
import ads.mopub.banner.BannerMediatorParams
import ads.mopub.interstitial.AdProvider
import ads.mopub.provider.NativeAdProvider
import ads.mopub.rewarded.RewardedProviderApi
import app.ads.mediation.mopub.MoPubAdUnitProvider
import bidding.Bid

@Suppress("LongParameterList")
internal class MediatorDependencies(
    val bannerProvider: BannerAdapter<MediatorConfig, BannerMediatorParams>,
    val interstitialProvider: AdProvider<MediatorConfig, Bid>,
    val rewardedProvider: RewardedProviderApi<MediatorConfig, Bid>,
    val nativeAdProvider: NativeAdProvider<MediatorConfig, Any>,
    val moPubMediator: MoPubAdUnitProvider,
    val initialConfig: AdsMediatorConfig
)
