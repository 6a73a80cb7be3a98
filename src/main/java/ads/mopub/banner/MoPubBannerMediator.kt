/*
 * Manages a fixed pool of banner views placed in a host container and runs loads on them.
 * attachContainer creates the pool. loadAd checks initialization, config, limits and registration,
 * claims a free view through its attached flag and runs a BannerLoadSource on it. unregister
 * removes and destroys every view. The initialized flag is set once the ad unit provider's
 * initialization completes.
 */
package ads.mopub.banner

import ads.session.AdType
import e.a.a.banner.BannerContainer
import e.a.a.banner.BannerContainerImpl
import ad.impression.ImpressionId
import ads.mopub.banner.di.ProviderDiImpl
import ads.mediator.config.MediatorConfig
import ads.mediator.module.EasyMediatorModule
import app.util.isTablet
import com.mopub.mobileads.MoPubView
import io.reactivex.Single

internal class MoPubBannerMediator(di: ProviderDiImpl) : BannerAdapter<MediatorConfig, BannerMediatorParams> {

    companion object {
        /**
         * Sends the view's waterfall data to the impression store under this impression id; called
         * after both loaded and failed banners.
         */
        fun recordWaterfall(mediator: MoPubBannerMediator, impressionId: ImpressionId, view: MoPubView) {
            when (val data = view.adViewController?.waterfallData) {
                // Nothing to report without waterfall data.
                null -> EasyMediatorModule
                else -> mediator.impressionStore.report(impressionId, data)
            }
        }
    }

    val clock = di.clock
    val adUnitProvider = di.moPubMediator
    val impressionStore = di.logger
    val loaderCount = di.slot
    val analyticsTracker = di.loggerDi
    var container: BannerContainer? = null
    var adConfig: MediatorConfig = di.initialConfig
    val loaders = mutableListOf<BannerAdView>()
    val initCompletable = adUnitProvider.initialization
    var initialized = false

    override fun setConfig(config: MediatorConfig) {
        adConfig = config
    }

    override fun attachContainer(container: BannerContainer) {
        this.container = container
        // Creates loaderCount views; a count of zero or less leaves the pool empty, and every load
        // then fails with No Loader. A second call appends more views.
        for (index in 1..loaderCount) {
            // The cast throws if the container is not a BannerContainerImpl.
            val context = (container as BannerContainerImpl).context
            BannerAdView(context).also {
                // With autorefresh off, the view loads only when loadAd is called.
                it.setAutorefreshEnabled(false)
                it.setAdSize(
                    when {
                        context.isTablet() -> MoPubView.MoPubAdSize.HEIGHT_90
                        else -> MoPubView.MoPubAdSize.HEIGHT_50
                    }
                )

                loaders.add(it)

                container.addView(it)
            }
        }
    }

    override fun isReady(): Boolean {
        return initialized
                && adConfig.isEnabled
                && adUnitProvider.canLoadAd(
            adUnitProvider.getAdUnitId(AdType.BANNER)
        )
    }

    override fun unregister() {
        for (loader in loaders) {
            container?.removeView(loader)
            loader.destroy()
        }
        container = null
        loaders.clear()
    }

    override fun loadAd(
        impressionId: ImpressionId,
        params: BannerMediatorParams
    ): Single<BannerResult> {
        val startTime = clock.currentTimeMillis
        val config = adConfig
        // The first failing check names the reason. isReady repeats the first two checks, so
        // Limited normally means the provider's canLoadAd refused the banner unit.
        return when {
            !initialized -> Single.just(
                BannerResult.Error("Not initialized.")
            )
            !config.isEnabled -> Single.just(
                BannerResult.Error("Disabled.")
            )
            !isReady() -> Single.just(
                BannerResult.Error("Limited.")
            )
            else -> {
                val adSize = container?.bannerPosition ?: return Single.just(
                    BannerResult.Error("Not registered.")
                )

                // Claims the first loader that is not already in use.
                val loader = loaders.firstOrNull { !it.attached.getAndSet(true) }
                    ?: return Single.just(
                        BannerResult.Error("No Loader.")
                    )

                // Single.create defers the load until subscription. The claimed view is released
                // by cancelling a pending load or by destroying the loaded ad.
                Single.create(
                    BannerLoadSource<Any>(
                        this, loader, impressionId, startTime, params, adSize
                    )
                )
            }

        }
    }

    init {
        // Subscribed at construction; until initialization completes, isReady is false and loadAd
        // returns Not initialized.
        initCompletable
            .doOnComplete { initialized = true }
            .subscribe()
    }

}
