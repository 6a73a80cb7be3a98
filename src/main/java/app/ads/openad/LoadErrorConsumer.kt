/*
 * Handles a failed ad load by logging the error and closing the manager's load cycle.
 */
package app.ads.openad

import app.openad.analytics.OpenAdLogger
import io.reactivex.functions.Consumer

internal class LoadErrorConsumer(
        private val manager: DefaultOpenAdManager
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        OpenAdLogger.apply {
            e("Load failed with error", t)
        }
        manager.finishLoadCycle()
    }
}
