/*
 * Implements ProviderDi by forwarding each dependency getter to the delegate, and also carries an
 * InneractiveAdapter so code holding the wrapper can reach that adapter alongside the shared
 * dependencies.
 */
package app.ads.inneractive.postbid

import ads.mopub.banner.di.ProviderDi
import analytics.core.EventListener
import app.ads.inneractive.banner.InneractiveAdapter
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import banner.analytics.deps.AnalyticsDependencies
import event.providers.EventPropertyProvider

internal class InneractivePostBidProviderWrapper(
    val inneractivePostBidProvider: InneractiveAdapter,
    private val delegate: ProviderDi
) : ProviderDi {

    /**
     * Custom getters with no backing field, so every read asks the delegate again and reflects its
     * current value.
     */
    override val loggerDi: AnalyticsDependencies get() = delegate.loggerDi
    override val clock: TimeProvider get() = delegate.clock
    override val commonInfo: EventPropertyProvider get() = delegate.commonInfo
    override val analytics: EventListener get() = delegate.analytics
    override val settings: AdStatsStore get() = delegate.settings
}
