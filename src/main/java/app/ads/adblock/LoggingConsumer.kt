/*
 * Reports one detection through the tracker's logger for every item it receives, whatever that
 * item's value.
 */
package app.ads.adblock

import io.reactivex.functions.Consumer

internal class LoggingConsumer(
    private val tracker: AdBlockSessionTracker
) : Consumer<Any> {

    override fun accept(t: Any) {
        tracker.logger.logDetection()
    }
}
