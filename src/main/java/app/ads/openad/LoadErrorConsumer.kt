package app.ads.openad

import app.core.ads.formats.openad.log.OpenAdLogger
import io.reactivex.functions.Consumer

internal class LoadErrorConsumer(
        private val manager: DefaultOpenAdManager
) : Consumer<Throwable> {

    /**
     * A stream error is handled like a failed load: finishing with no ad schedules a retry.
     */
    override fun accept(t: Throwable) {
        OpenAdLogger.apply {
            logError(t) { "Load failed with error" }
        }
        manager.finishLoadCycle()
    }
}
