package mediation.rewarded.provider

import com.app.ads.common.di.logger.core.LoggerDi
import ad.impression.waterfall.WaterfallReporter
import ads.mediator.config.MediatorConfig
import ads.mopub.rewarded.MoPubRewardedMediator
import analytics.core.EventListener
import event.providers.EventPropertyProvider
import session.SessionTracker
import app.util.lazy.TimeProvider

/**
 * Delegates every ProviderDi member to providerDi, so this adds the rewarded mediator, reporter
 * and initial config on top of an existing set of providers.
 */
class RewardedProviderDi(
    val moPubRewardedMediator: MoPubRewardedMediator,
    val providerLogger: WaterfallReporter,
    val initialConfig: MediatorConfig,
    val providerDi: ProviderDi,
) : ProviderDi {
    override val loggerDi: LoggerDi
        get() = providerDi.loggerDi
    override val adTracker: TimeProvider
        get() = providerDi.adTracker
    override val eventPropertyProvider: EventPropertyProvider
        get() = providerDi.eventPropertyProvider
    override val headerBidder: EventListener
        get() = providerDi.headerBidder
    override val sessionTracker: SessionTracker
        get() = providerDi.sessionTracker
}
