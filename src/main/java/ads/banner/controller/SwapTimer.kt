/*
 * Keeps at most one pending one-shot swap timer and runs it only while swapping is enabled.
 * scheduleSwap creates it, enableSwap and disableSwap start and stop it, and on firing it clears
 * itself before requesting the swap.
 */
package ads.banner.controller

import app.banner.log.BannerLog
import app.banner.timer.OneShotTimer
import app.banner.timer.Timer

internal class SwapTimer(internal val onSwapRequest: () -> Unit) {

    internal var swapTimer: Timer? = null
    private var swapEnabled = false

    fun scheduleSwap(delay: Long) {
        // A request made while one is pending is dropped, not rescheduled.
        if (swapTimer != null) {
            BannerLog.w { "Another scheduled swap exists. New swap request ignored." }
            return
        }

        swapTimer = OneShotTimer(delay, log = BannerLog) {
            BannerLog.d("Swap timeout")
            // Cleared before the callback so the callback can schedule the next swap.
            swapTimer = null
            onSwapRequest()
        }

        if (swapEnabled) {
            swapTimer?.start()
        }
    }

    fun enableSwap() {
        BannerLog.d("swapController.enableSwap")
        swapEnabled = true
        swapTimer?.start()
    }

    fun disableSwap() {
        BannerLog.d("swapController.disableSwap")
        swapEnabled = false
        swapTimer?.stop()
    }

    /**
     * Drops the pending swap; swaps stay disabled until enableSwap.
     */
    fun reset() {
        swapEnabled = false
        swapTimer?.stop()
        swapTimer = null
    }
}
