/*
 * Sends each Throwable's message text to AnalyticsModule.e; a null message becomes the text
 * "null".
 */
package serverevents.web

import analytics.module.AnalyticsModule
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        AnalyticsModule.e { "${it.message}" }
    }

}
