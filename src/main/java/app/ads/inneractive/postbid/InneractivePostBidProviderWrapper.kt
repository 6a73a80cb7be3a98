package app.ads.inneractive.postbid

import ads.mopub.banner.di.ProviderDi
import analytics.core.EventListener
import app.ads.inneractive.banner.InneractiveAdapter
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import banner.analytics.deps.AnalyticsDependencies
import event.providers.EventPropertyProvider

/**
 * Stands in for delegate as a ProviderDi and also carries the Inneractive adapter used for
 * post-bid. Every dependency getter forwards unchanged to delegate.
 */
class InneractivePostBidProviderWrapper(
    val inneractivePostBidProvider: InneractiveAdapter,
    private val delegate: ProviderDi
) : ProviderDi {

    /**
     * Each call is forwarded again, so no instance is cached here.
     */
    override fun getLoggerDi(): AnalyticsDependencies = delegate.getLoggerDi()
    override fun getClock(): TimeProvider = delegate.getClock()
    override fun getCommonInfo(): EventPropertyProvider = delegate.getCommonInfo()
    override fun getAnalytics(): EventListener = delegate.getAnalytics()
    override fun getSettings(): AdStatsStore = delegate.getSettings()
}
