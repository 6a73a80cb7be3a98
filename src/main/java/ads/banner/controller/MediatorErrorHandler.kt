package ads.banner.controller

import app.banner.log.BannerLog
import io.reactivex.functions.Consumer

/**
 * Error handler for Mediator Banner
 * Holds a reference on [BannerCycle] instance in order to handle error for current loading cycle.
 */
internal class MediatorErrorHandler(private val cycle: BannerCycle) : Consumer<Any> {
    /**
     * The error is forwarded as an exception so the cycle still moves to PostBid.
     */
    override fun accept(p: Any) {
        BannerLog.e { "${cycle.logPrefix()} Exception received." }
        cycle.onMediatorFinished(exception = p as Throwable)
    }
}
