/*
 * Routes each ad-format call to the provider for that format from MediatorDependencies, while
 * initialization state and events come from the MoPub unit provider. Loads return the provider's
 * Single unchanged. updateConfig splits one AdsMediatorConfig into per-format slices for the four
 * providers. Native has readiness and config here but no load method.
 */
package ads.mediator

import ad.impression.ImpressionId
import ads.mediator.config.AdsMediatorConfig
import ads.mediator.di.MediatorDependencies
import ads.mopub.banner.BannerMediatorParams
import ads.mopub.banner.BannerResult
import ads.mopub.interstitial.LoadResult
import ads.mopub.rewarded.RewardedResult
import ads.session.AdType
import app.ads.mediation.mopub.MoPubAdUnitProvider
import bidding.Bid
import e.a.a.banner.BannerContainerImpl
import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single

internal class MediatorImpl(di: MediatorDependencies) : MediatorFacade {

    private val bannerProvider = di.bannerProvider
    private val interstitialProvider = di.interstitialProvider
    private val rewardedProvider = di.rewardedProvider
    private val nativeAdProvider = di.nativeAdProvider
    private val moPubMediator: MoPubAdUnitProvider = di.moPubMediator

    /**
     * Starts as di.initialConfig; the constructor does not pass it to the providers, which get
     * their slices only through updateConfig.
     */
    private var mediatorConfig: AdsMediatorConfig = di.initialConfig

    /**
     * Exhaustive over AdType, so a new format fails to compile until it is routed here.
     */
    override fun isReady(adType: AdType) =
        when (adType) {
            // Each branch asks only its own provider; for example, AdType.REWARDED returns
            // rewardedProvider.isReady() with no fallback.
            AdType.BANNER -> bannerProvider.isReady()
            AdType.INTERSTITIAL -> interstitialProvider.isReady()
            AdType.REWARDED -> rewardedProvider.isReady()
            AdType.NATIVE -> nativeAdProvider.isReady()
        }

    /**
     * Read again on each access, so subscribers see the MoPub unit provider's initialization, not
     * that of any format provider.
     */
    override val events: Completable
        get() = moPubMediator.initialization

    override fun attachBanner(container: BannerContainerImpl) {
        bannerProvider.attachContainer(container)
    }

    override fun loadBanner(impressionId: ImpressionId, params: BannerMediatorParams): Single<BannerResult> {
        return bannerProvider.loadAd(impressionId, params)
    }

    override fun loadRewarded(
        activity: Activity,
        impressionId: ImpressionId,
        bestPrice: Bid?
    ): Single<RewardedResult> {
        return rewardedProvider.load(activity, impressionId, bestPrice)
    }

    override fun loadInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        bestPrice: Bid?
    ): Single<LoadResult> {
        return interstitialProvider.load(activity, impressionId, bestPrice)
    }

    /**
     * Replaces the stored config first, then sets banner, interstitial, rewarded and native slices
     * in that order; if one setConfig throws, later providers keep their previous slice.
     */
    override fun updateConfig(config: AdsMediatorConfig) {
        mediatorConfig = config
        bannerProvider.setConfig(config.bannerConfig)
        interstitialProvider.setConfig(config.interstitialConfig)
        rewardedProvider.setConfig(config.rewardedConfig)
        nativeAdProvider.setConfig(config.nativeConfig)
    }

    override fun isInitialized(): Boolean  = moPubMediator.isInitialized

    /**
     * Only the banner provider is unregistered; the interstitial, rewarded and native providers
     * are left as they are.
     */
    override fun unregister() {
        bannerProvider.unregister()
    }
}
