package ads.banner.controller

import app.banner.log.BannerLog
import app.banner.timer.OneShotTimer
import app.banner.timer.Timer
import app.lifecycle.appstate.ApplicationStateSource

/**
 * Holds a reference to [ApplicationStateSource] in order to observe current application state
 * and check out whether to schedule a new load request or not.
 */
internal class DelayedLoadTimer(
    private val applicationTracker: ApplicationStateSource,
    private val onDelayedLoadRequest: () -> Unit
) {
    internal var pendingTimer: Timer? = null

    /**
     * Only one delayed load can be pending; later requests are dropped, not merged.
     */
    fun scheduleDelayedLoad(delay: Long) {
        if (pendingTimer != null) {
            BannerLog.w { "Another scheduled delayed load exists. New request ignored." }
            return
        }

        pendingTimer = OneShotTimer(delay, log = BannerLog) {
            BannerLog.d("Timeout for creating new load cycle is expired.")
            // Cleared before the callback so it may schedule the next load.
            pendingTimer = null

            // In the background the request is dropped, not postponed.
            if (applicationTracker.isInForeground()) {
                onDelayedLoadRequest()
            }
        }.apply { start() }
    }

    /**
     * Drops the pending delayed load.
     */
    fun reset() {
        pendingTimer?.stop()
        pendingTimer = null
    }
}
