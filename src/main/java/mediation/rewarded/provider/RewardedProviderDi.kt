/*
 * Bundles a MoPub rewarded mediator, a waterfall reporter and an initial mediator config with an
 * inner ProviderDi. Every ProviderDi member is forwarded to that inner instance.
 */
package mediation.rewarded.provider

import app.ads.rewarded.tracking.deps.EventConfig
import ad.impression.waterfall.WaterfallReporter
import ads.mediator.config.MediatorConfig
import ads.mopub.rewarded.MoPubRewardedMediator
import analytics.core.EventListener
import event.providers.EventPropertyProvider
import session.SessionTracker
import app.util.lazy.TimeProvider

internal class RewardedProviderDi(
    val moPubRewardedMediator: MoPubRewardedMediator,
    val providerLogger: WaterfallReporter,
    val initialConfig: MediatorConfig,
    val providerDi: ProviderDi,
) : ProviderDi {
    /**
     * Each getter reads providerDi again on every access and caches nothing, so these values
     * always match the wrapped instance.
     */
    override val loggerDi: EventConfig
        get() = providerDi.loggerDi
    override val calendar: TimeProvider
        get() = providerDi.calendar
    override val commonInfo: EventPropertyProvider
        get() = providerDi.commonInfo
    override val analytics: EventListener
        get() = providerDi.analytics
    override val sessionTracker: SessionTracker
        get() = providerDi.sessionTracker
}
