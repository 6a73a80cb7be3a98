/*
 * Gates and starts MoPub interstitial loads. It tracks the mediator's initialization and keeps the
 * current mediator config. On load() it either returns an immediate Failure or hands an
 * InterstitialLoader to Single.create. It also exposes the clock, mediator and event tracker that
 * the loader reads, and its companion forwards each load's waterfall data to the reporter.
 */
package ads.mopub.interstitial

import ad.impression.ImpressionId
import ad.impression.waterfall.WaterfallReporter
import app.ads.rewarded.tracking.deps.EventConfig
import ads.mediator.config.MediatorConfig
import ads.mopub.di.mediator.MediatorProviderDi
import ads.session.AdType
import android.app.Activity
import app.ads.mediation.mopub.MoPubAdUnitProvider
import app.util.lazy.TimeProvider
import bidding.Bid
import com.mopub.mobileads.MoPubInterstitial
import io.reactivex.Completable
import io.reactivex.Single

internal class MoPubInterstitialProvider(di: MediatorProviderDi) :
    AdProvider<MediatorConfig, Bid> {

    val clock: TimeProvider = di.calendar
    val mediator: MoPubAdUnitProvider = di.moPubMediator
    private val logger: WaterfallReporter = di.providerLogger
    val eventTracker: EventConfig = di

    private val initCompletable: Completable
    /**
     * Set to true only by the initialization subscription and never reset; until then, every load
     * fails with "Provider not initialized."
     */
    private var initialized = false

    private var config: MediatorConfig = di.initialConfig

    init {
        initCompletable = mediator.initialization

        // Subscribed eagerly at construction so readiness is tracked without any caller waiting on
        // initialization.
        initCompletable
            .doOnComplete {
                initialized = true
            }
            .subscribe()
    }

    override fun setConfig(config: MediatorConfig) {
        this.config = config
    }

    override fun load(
            activity: Activity,
            impressionId: ImpressionId,
            adParams: Bid?
    ): Single<LoadResult> {

        val loadStartTime = clock.currentTimeMillis
        // Read once for the enabled check below; isReady() still reads the field itself.
        val config = config

        // The checks run in order, so the first unmet one names the failure. Not initialized wins
        // over disabled. If both pass, a false isReady() comes only from the mediator refusing the
        // interstitial ad unit and is reported as rate limiting.
        return when {
            !initialized ->
                Single.just<LoadResult>(LoadResult.Failure("Provider not initialized."))
            !config.isEnabled ->
                Single.just<LoadResult>(LoadResult.Failure("Provider disabled."))
            !isReady() ->
                Single.just<LoadResult>(LoadResult.Failure("Request Rate Limited."))
            else ->
                InterstitialLoader(
                    this,
                    activity,
                    adParams,
                    impressionId,
                    loadStartTime
                )
                    .let { Single.create(it) }
        }
    }

    override fun isReady(): Boolean =
            initialized &&
                    config.isEnabled &&
                    mediator.canLoadAd(mediator.getAdUnitId(AdType.INTERSTITIAL))

    companion object {

        // Nothing is reported when the interstitial has no ad view controller or that controller
        // has no waterfall data.
        fun reportWaterfall(
                provider: MoPubInterstitialProvider,
                impressionId: ImpressionId,
                interstitial: MoPubInterstitial
        ) {
            interstitial.adViewController
                    ?.waterfallData
                    ?.also { provider.logger.report(impressionId, it) }
        }
    }

}
