/*
 * Calls onTick every periodMillis on the Android main thread until stopped, and keeps its rhythm
 * across stop and start. start runs an Rx interval whose first delay is remainingMillis, zero at
 * first. stop disposes the interval and stores how long until the next tick was due, so a restart
 * resumes the same phase. It never reports itself finished.
 */
package app.banner.timer

import android.os.SystemClock
import app.banner.log.BannerLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Simple timer implementation with start/stop functionality.
 * Can call task multiple time until stop is called.
 */
internal class RepeatingTimer(
    private val tag: String,
    private val periodMillis: Long,
    private val onTick: () -> Unit
) : Timer {

    override val isFinished: Boolean get() = false

    private val running = AtomicBoolean(false)

    private var lastStartTime = 0L
    private var remainingMillis = 0L

    private val disposable = SerialDisposable()
    override fun start() {
        if (!running.compareAndSet(false, true)) {
            BannerLog { "$this is already running!" }
            return
        }

        BannerLog { "Starting $this, with period=${periodMillis}, delay=${remainingMillis}" }

        lastStartTime = SystemClock.elapsedRealtime()

        Observable.interval(remainingMillis, periodMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                BannerLog { "Tick $this!" }
                onTick()
            }
            .subscribe()
            .let { disposable.replace(it) }
    }

    override fun stop() {
        if (!running.compareAndSet(true, false)) {
            BannerLog { "$this have not been running!" }
            return
        }

        BannerLog { "Stopping $this!" }

        disposable.set(null)

        val elapsedMillis = SystemClock.elapsedRealtime() - lastStartTime
        val lastTimeMillis = remainingMillis

        // E.g. period 1000, remaining 0, stopped after 2500: remainder 2500, next delay 1000 - 500
        // = 500; an exact multiple gives a full period, not zero.
        remainingMillis = if (elapsedMillis >= lastTimeMillis) {
            // At least one tick passed: keep the time left until the next tick
            val remainder = elapsedMillis - lastTimeMillis
            periodMillis - remainder % periodMillis

        } else {
            // No tick yet, so the first delay just shrinks by the time elapsed.
            lastTimeMillis - elapsedMillis
        }
    }
}
