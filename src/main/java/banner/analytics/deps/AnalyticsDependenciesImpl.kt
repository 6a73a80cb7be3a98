/*
 * Supplies the banner analytics dependencies straight from constructor arguments.
 */
package banner.analytics.deps

import analytics.core.EventListener
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import event.providers.EventPropertyProvider

internal class AnalyticsDependenciesImpl(
    override val settings: AdStatsStore,
    private val calendar: TimeProvider,
    override val analytics: EventListener,
    override val commonInfo: EventPropertyProvider
) : AnalyticsDependencies {

    /**
     * Returns the calendar argument as the clock on every access, with nothing wrapped.
     */
    override val clock: TimeProvider
        get() = calendar
}
