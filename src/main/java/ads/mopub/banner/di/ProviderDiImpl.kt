/*
 * Bundles the MoPub ad unit provider, the initial mediator config, the waterfall reporter and a
 * slot number with an existing ProviderDi. Every analytics dependency, loggerDi included, is
 * forwarded to that ProviderDi on each access.
 */
package ads.mopub.banner.di

import ad.impression.waterfall.WaterfallReporter
import ads.mediator.config.MediatorConfig
import analytics.core.EventListener
import app.ads.mediation.mopub.MoPubAdUnitProvider
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import banner.analytics.deps.AnalyticsDependencies
import event.providers.EventPropertyProvider

internal class ProviderDiImpl(
        val moPubMediator: MoPubAdUnitProvider,
        val initialConfig: MediatorConfig,
        val logger: WaterfallReporter,
        val slot: Int,
        private val providerDi: ProviderDi
) : ProviderDi {

    /**
     * This is taken from providerDi's own loggerDi rather than being providerDi itself, so
     * wrapping keeps pointing at the same underlying dependencies.
     */
    override val loggerDi: AnalyticsDependencies
        get() = providerDi.loggerDi

    override val clock: TimeProvider
        get() = providerDi.clock

    override val commonInfo: EventPropertyProvider
        get() = providerDi.commonInfo

    override val analytics: EventListener
        get() = providerDi.analytics

    override val settings: AdStatsStore
        get() = providerDi.settings
}
