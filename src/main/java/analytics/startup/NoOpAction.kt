/*
 * Logs once the identity lookup finishes, before the session activity stream is subscribed.
 */
package analytics.startup

import analytics.module.AnalyticsModule
import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
        AnalyticsModule.d { "Config fetching procedure completed" }
    }
}
