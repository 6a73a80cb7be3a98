package ads.banner.controller

import io.reactivex.functions.Consumer

/**
 * Observer for LifecycleObserver state transition events
 */
internal class CycleEventHandler(private val banner: BannerController) : Consumer<Any> {
    override fun accept(p1: Any) {
        // The event code is the first value of the pair
        val event = ((p1 as Pair<*, *>).first as Number).toInt()
        // Other event codes are ignored.
        when (event) {
            102 -> {
                banner.swapController.enableSwap()
                banner.timer?.start()
            }
            200 -> {
                // Stopping swaps together with the timer keeps a hidden banner from rotating.
                banner.swapController.disableSwap()
                banner.timer?.stop()
            }
            202 -> {
                banner.hideBanner()
            }
        }
    }
}
