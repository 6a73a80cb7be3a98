/*
 * Logs a throwable's message through the analytics logger's v method and does not rethrow.
 */
package app.analytics.events

import analytics.module.AnalyticsModule as AnalyticsLogger
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        AnalyticsLogger.v("${e.message}")
    }
}
