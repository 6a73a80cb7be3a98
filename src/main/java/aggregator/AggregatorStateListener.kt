/*
 * Drives an EventAggregator's flush timer from session state values, using the aggregator's
 * configured interval.
 */
package aggregator

import io.reactivex.functions.Consumer

/** Listener for session state changes */
class AggregatorStateListener(val aggregator: EventAggregator) : Consumer<Int?> {

    override fun accept(state: Int?) {
        when (state) {
            // State 101 flushes at once and then starts the timer; 103 only starts it, and
            // startWithInterval ignores an already running timer.
            101 -> {
                //start timer
                aggregator.flush()
                aggregator.flushTimer.startWithInterval(aggregator.config.flushIntervalSec)
            }

            103 -> {
                //start timer
                aggregator.flushTimer.startWithInterval(aggregator.config.flushIntervalSec)
            }

            102 -> {
                //stop timer
                aggregator.flushTimer.stop()
                aggregator.flush()
            }
        }
    }
}
