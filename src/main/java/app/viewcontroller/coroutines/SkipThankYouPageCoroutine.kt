/*
 * Sends the offer-completion request for the current viewing with a 20-second limit. It then
 * passes the result, or a timeout failure, to offerCompletion on the main dispatcher.
 */
package app.viewcontroller.coroutines

import analytics.event.DefaultEventController
import analytics.event.LoadResult
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun HyprMXWebTrafficViewController.skipThankYouPage() {
    // Without a viewing config no request is sent and offerCompletion is never called.
    val config = viewingConfig ?: return

    val loadResult: LoadResult? = withTimeoutOrNull(20000L) {
        (eventController as DefaultEventController).sendOfferCompletionRequest(
            userId,
            config.rewardToken,
            config.token,
            config.viewingId
        )
    }

    // A null from withTimeoutOrNull means the timeout elapsed, and it becomes a Failure with code
    // 444.
    withContext(Dispatchers.Main) {
        offerCompletion(
            loadResult ?: LoadResult.Failure(
                444,
                "Timeout retrieving completion"
            )
        )
    }
}
