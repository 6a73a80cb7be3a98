package ads.banner.controller

import ads.mopub.banner.BannerResult
import app.banner.log.BannerLog
import io.reactivex.functions.Consumer

/**
 * Result handler for Mediator Banner
 * Holds a reference on [BannerCycle] instance in order to handle result of current loading cycle.
 */
internal class MediatorResultHandler(private val cycle: BannerCycle) : Consumer<Any> {
    /**
     * The cast throws if the upstream emits anything but BannerResult.
     */
    override fun accept(p: Any) {
        val res = p as BannerResult
        BannerLog.d("${cycle.logPrefix()} Mediator finished with $res")
        // Both outcomes continue the cycle to PostBid via onMediatorFinished.
        return when (res) {
            is BannerResult.Success -> cycle.onMediatorFinished(res.banner)
            is BannerResult.Error -> cycle.onMediatorFinished(error = res.error)
        }
    }
}
