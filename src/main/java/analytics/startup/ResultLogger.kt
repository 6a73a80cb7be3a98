/*
 * Logs the session-active flag; placed after IsActiveFilter, it only ever sees true.
 */
package analytics.startup

import analytics.module.AnalyticsModule
import io.reactivex.functions.Consumer

internal object ResultLogger : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        AnalyticsModule.d { "Session is active=$t" }
    }
}
