/*
 * Entry point for rewarded loads. It takes its collaborators from RewardedProviderDi and tracks
 * whether mediator initialization has completed. Each load is gated on that flag, the config's
 * isEnabled and the mediator's canLoadAd for the REWARDED unit. When a gate fails, load returns an
 * already-completed Single with a RewardedFail naming the first failing check. Otherwise it
 * returns a Single that runs RewardedLoadEmitter only on subscribe, and the emitter reads the
 * clock, mediator, impression store, logger and session tracker back from this provider.
 */
package ads.mopub.rewarded

import android.app.Activity
import ad.impression.ImpressionId
import ad.impression.waterfall.WaterfallReporter
import ads.mediator.config.MediatorConfig
import ads.session.AdType
import app.util.lazy.TimeProvider
import bidding.Bid
import app.ads.rewarded.tracking.deps.EventConfig
import session.SessionTracker
import ads.mopub.rewarded.RewardedResult.RewardedFail
import mediation.rewarded.provider.RewardedProviderDi
import io.reactivex.Completable
import io.reactivex.Single

internal class RewardedProvider(di: RewardedProviderDi) : RewardedProviderApi<MediatorConfig, Bid> {

    val clock: TimeProvider = di.calendar
    val sessionTracker: SessionTracker = di.sessionTracker
    val mediator: MoPubRewardedMediator = di.moPubRewardedMediator
    val impressionStore: WaterfallReporter = di.providerLogger
    val logger: EventConfig = di.loggerDi

    val initCompletable: Completable = mediator.initialization
    /**
     * Replaced by setConfig and read on every load and isReady call, so a new config applies from
     * the next load.
     */
    var adConfig: MediatorConfig = di.initialConfig

    /**
     * Set only from the completion of mediator.initialization; it never returns to false.
     */
    var initialized: Boolean = false

    /**
     * The flag flips when the completable completes; an already-completed one sets it during
     * construction.
     */
    init {
        // Listen init callback to current provider was initialized
        initCompletable.doOnComplete { initialized = true }.subscribe()
    }

    override fun setConfig(config: MediatorConfig) {
        adConfig = config
    }

    override fun load(
        activity: Activity,
        impressionId: ImpressionId,
        params: Bid?
    ): Single<RewardedResult> {
        // Captured when load is called, not on subscribe, so any delay before subscription counts
        // toward the stored start time.
        val startTime = clock.currentTimeMillis
        val bidConfiguration = params
        // Checks run in order and only the first failure is reported. For example, with
        // initialization pending and the config disabled, the message is "Provider not
        // initialized.".
        return when {
            // Check if mediation was initialized
            !initialized -> Single.just(RewardedFail("Provider not initialized."))
            // Check if mediation disable
            !adConfig.isEnabled -> Single.just(RewardedFail("Provider disabled."))
            // Check if mediation already not busy
            !isReady() -> Single.just(RewardedFail("Request Rate Limited."))
            // Ready to start request
            else -> Single.create(RewardedLoadEmitter(
                provider = this,
                impressionId = impressionId,
                startTime = startTime,
                impressionData = bidConfiguration
            ))
        }
    }

    /**
     * Repeats the first two load checks, so inside load the rate-limit branch is reached only when
     * canLoadAd returns false.
     */
    override fun isReady(): Boolean {
        return initialized
                && adConfig.isEnabled
                && mediator.canLoadAd(mediator.getAdUnitId(AdType.REWARDED))
    }

}
