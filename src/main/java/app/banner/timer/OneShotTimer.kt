/*
 * Runs a callback once after a delay on the Android main thread, and can be paused and resumed
 * without losing elapsed time. start schedules an Rx timer for remainingMillis. stop disposes that
 * timer and subtracts the time elapsed since start, so the next start waits only for the rest. Two
 * atomic flags guard the calls: running makes a second start or stop only log. completed makes
 * both only log once the callback has fired.
 */
package app.banner.timer

import android.os.SystemClock
import app.logging.AbstractLogger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Simple timer implementation with start/stop functionality.
 * Executes task only once; stopping keeps the remaining delay for the next start.
 */
internal class OneShotTimer(
    delayMillis: Long,
    private val log: AbstractLogger,
    private val onComplete: () -> Unit
) : Timer {

    /**
     * Shrinks on each stop; e.g. a 5000 delay stopped after 2000 makes the next start wait 3000.
     */
    private var remainingMillis = delayMillis

    override val isFinished: Boolean get() = completed.get()

    private val completed = AtomicBoolean(false)

    private val running = AtomicBoolean(false)

    private var startTime = 0L

    private val disposable = SerialDisposable()

    override fun start() {
        if (completed.get()) {
            log { "Trying to restart finished timer $this!" }
            return
        }

        if (!running.compareAndSet(false, true)) {
            log { "$this is already running!" }
            return
        }

        log { "Starting $this, with delay=${remainingMillis}" }

        startTime = SystemClock.elapsedRealtime()

        Completable.timer(remainingMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                running.set(false)
                completed.set(true)

                log { "Completing task $this!" }
                onComplete()
            }
            .subscribe()
            .let { disposable.replace(it) }
    }

    override fun stop() {
        if (completed.get()) {
            log { "Trying to stop finished timer $this!" }
            return
        }

        if (!running.compareAndSet(true, false)) {
            log { "$this have not been running!" }
            return
        }

        log { "Stopping $this!" }

        // Setting null disposes the pending timer, so the callback does not fire while stopped.
        disposable.set(null)

        val elapsedMillis = SystemClock.elapsedRealtime() - startTime
        remainingMillis -= elapsedMillis
    }

}
