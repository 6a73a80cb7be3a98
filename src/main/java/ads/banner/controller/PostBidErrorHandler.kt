package ads.banner.controller

import app.banner.log.BannerLog
import io.reactivex.functions.Consumer

/**
 * Error handler for PostBid block
 * Holds a reference on [BannerCycle] instance in order to handle error for current loading cycle.
 */
internal class PostBidErrorHandler(private val cycle: BannerCycle) : Consumer<Any> {
    /**
     * Any stream error ends the cycle, so the cycle cannot hang in loading.
     */
    override fun accept(p: Any) {
        BannerLog.e { "${cycle.logPrefix()} Exception received." }
        cycle.onPostBidFinished(exception = p as Throwable)
    }
}
