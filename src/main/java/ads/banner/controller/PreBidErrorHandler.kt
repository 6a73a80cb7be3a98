package ads.banner.controller

import app.banner.log.BannerLog
import io.reactivex.functions.Consumer

/**
 * Error handler for PreBid block
 * Holds a reference on [BannerCycle] instance in order to handle error for current loading cycle.
 */
internal class PreBidErrorHandler(private val cycle: BannerCycle) : Consumer<Any> {
    /**
     * A stream error still moves the cycle on to the Mediator stage.
     */
    override fun accept(p: Any) {
        BannerLog.e { "${cycle.logPrefix()} Exception received." }
        cycle.onPreBidFinished(exception = p as Throwable)
    }
}
