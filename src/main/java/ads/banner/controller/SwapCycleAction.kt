/*
 * Moves display to the next cycle when run. It tries to show that cycle. Only on success does it
 * record the new serial, schedule the next swap from the network's refresh time, clear the other
 * cycles' ads and schedule a delayed load for the session time.
 */
package ads.banner.controller

import app.banner.log.BannerLog
import io.reactivex.functions.Action

/**
 * Handles action swap cycle
 */
internal class SwapCycleAction(private val banner: BannerController) : Action {
    override fun run() {
        val cycleSerial = banner.cycleSerial
        // Without a previous swap the active cycle is shown, otherwise cycles 1 and 2 alternate
        val nextCycleSerial = when (cycleSerial) {
            null -> banner.activeCycle
            1 -> 2
            2 -> 1
            else -> {
                BannerLog.e { "Unknown ad cycle serial number: $cycleSerial" }
                // Any other serial falls back to cycle 1.
                1
            }
        }
        val nextCycle = banner.cycles[nextCycleSerial]
        if (nextCycle == null) {
            BannerLog.d("swapController. Tried to swap, but cycleSerial2 = $nextCycle")
            return
        }
        BannerLog.d("swapController. Trying to swap")
        val showResult = nextCycle.showIfReady()
        // On a false result nothing is recorded or scheduled, so the serial stays unchanged.
        if (showResult) {
            banner.cycleSerial = nextCycleSerial
            banner.swapController.scheduleSwap(
                delay = banner.refreshTimer.getNetworkTimeMillis(nextCycle.currentAd?.getImpressionData()?.network)
            )
            // Cycles cleanup
            for ((key, cycle) in banner.cycles) {
                if (key != nextCycleSerial) {
                    // Clearing destroys each other cycle's ad, so only the shown cycle keeps one.
                    cycle.clearCurrentAd()
                }
            }
            val delay = banner.refreshTimer.getSessionTimeMillis()
            BannerLog.d("Scheduling new mediator request in $delay ms")
            banner.loadScheduler.scheduleDelayedLoad(delay = delay)
        }
    }
}
