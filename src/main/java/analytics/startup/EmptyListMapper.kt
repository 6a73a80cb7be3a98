/*
 * Turns any loading error into an empty event list, so nothing is dispatched.
 */
package analytics.startup

import app.event.AnalyticsEvent
import io.reactivex.functions.Function

internal object EmptyListMapper : Function<Throwable, List<AnalyticsEvent>> {
    override fun apply(it: Throwable): List<AnalyticsEvent> = emptyList()
}
