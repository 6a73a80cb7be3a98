package battery.timer

import app.battery.timer.IntervalTimer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Cuts time into back-to-back intervals of [repeatDelayMillis] on the main thread: [onStop] opens
 * each one (at start, then right after each frame) and [onFrame] closes it. Stopping drops the
 * open interval's frame.
 */
class RepeatingIntervalTimer(
    private val repeatDelayMillis: Long,
    private val onStop: () -> Unit,
    private val onFrame: () -> Unit
) : IntervalTimer {

    private var disposable: Disposable? = null

    override fun start() {
        // A second start while running is ignored, so only one interval stream ever exists.
        if (disposable != null) return
        // Opens the first interval at once, because Observable.interval first emits only after one
        // full delay.
        onStop()
        disposable = Observable.interval(repeatDelayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // onFrame closes the current interval before onStop opens the next, so the two
                // calls always alternate.
                onFrame()
                onStop()
            }
    }

    override fun stop() {
        disposable?.dispose()
        disposable = null
    }
}
