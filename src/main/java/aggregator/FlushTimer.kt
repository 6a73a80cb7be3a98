/*
 * Calls a FlushListener repeatedly at a fixed interval on the computation scheduler until stopped.
 */
package aggregator

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/** Timer to flush aggregated events */
class FlushTimer(val listener: FlushListener) {
    var intervalSeconds = 0
    var running: Boolean = false

    var subscription: Disposable? = null

    /** Start [FlushTimer] with provided interval */
    @Synchronized
    fun startWithInterval(seconds: Int) {
        // A start while running keeps the existing interval and subscription, so repeated state
        // changes don't stack timers.
        if (running) return
        intervalSeconds = seconds
        start()
    }

    fun start() {
        running = true
        // The first flush comes after one full interval, e.g. 180 seconds with the default config,
        // then every 180 seconds.
        subscription = Observable
            .interval(intervalSeconds.toLong(), intervalSeconds.toLong(), TimeUnit.SECONDS, Schedulers.computation())
            .doOnNext { listener.flush() }
            .subscribe()
    }

    /** Stop [FlushTimer] and drop its subscription */
    @Synchronized
    fun stop() {
        running = false
        subscription?.dispose()
        subscription = null
    }
}
