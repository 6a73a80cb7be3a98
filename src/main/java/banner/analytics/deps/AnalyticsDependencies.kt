/*
 * Bundles what the banner analytics classes read: the stats store, event sink, common event
 * properties and clock.
 */
package banner.analytics.deps

import analytics.core.EventListener
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import event.providers.EventPropertyProvider

interface AnalyticsDependencies {
    val settings: AdStatsStore
    val analytics: EventListener
    val commonInfo: EventPropertyProvider
    val clock: TimeProvider
}
