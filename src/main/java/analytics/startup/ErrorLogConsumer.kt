/*
 * Logs the message of a failed event load at debug level before it is replaced.
 */
package analytics.startup

import analytics.module.AnalyticsModule
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AnalyticsModule.d { "Events loading failed: ${t.message}" }
    }
}
