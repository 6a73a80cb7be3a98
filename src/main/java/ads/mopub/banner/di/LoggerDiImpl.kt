/*
 * Holds one AnalyticsDependencies instance as loggerDi and exposes its clock, common info,
 * analytics and settings directly as ProviderDi members.
 */
package ads.mopub.banner.di

import analytics.core.EventListener
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import banner.analytics.deps.AnalyticsDependencies
import event.providers.EventPropertyProvider

internal class LoggerDiImpl(di: AnalyticsDependencies) : ProviderDi {

    override val loggerDi: AnalyticsDependencies = di

    /**
     * Each getter reads through loggerDi on every access instead of caching the value.
     */
    override val clock: TimeProvider
        get() = loggerDi.clock

    override val commonInfo: EventPropertyProvider
        get() = loggerDi.commonInfo

    override val analytics: EventListener
        get() = loggerDi.analytics
    override val settings: AdStatsStore
        get() = loggerDi.settings

}
