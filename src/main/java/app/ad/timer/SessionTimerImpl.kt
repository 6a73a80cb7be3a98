package app.ad.timer

import android.os.SystemClock
import app.lifecycle.appstate.ApplicationStateSource

/**
 * Adds the seconds spent in the foreground (101) to [SessionTimerSettings.count] each time the app
 * goes to the background (100).
 */
internal class SessionTimerImpl(
    applicationTracker: ApplicationStateSource,
    private val settings: SessionTimerSettings
) : SessionTimer {

    private var startTime = 0L

    init {
        applicationTracker.observeForeground(true)
            .subscribe {
                when (it) {
                    101 -> startTime = SystemClock.elapsedRealtime()
                    // startTime is 0 when no foreground was seen, so a background without one adds
                    // nothing.
                    100 -> if (startTime != 0L) {
                        // Whole seconds only: 2500 ms adds 2, and the remaining 500 ms are lost.
                        settings.count += (SystemClock.elapsedRealtime() - startTime) / 1000
                        startTime = 0L
                    }
                }
            }
    }
}
