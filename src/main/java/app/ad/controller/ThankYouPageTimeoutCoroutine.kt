package app.ad.controller

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import image.cache.ClientErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits 8 seconds and, if the thank you page has not finished loading by then,
 * reports the error and falls back.
 */
internal suspend fun CoroutineScope.thankYouPageTimeoutCoroutine(controller: HyprMXVastViewController) {
    // The 8000 ms wait suspends without blocking the thread, and cancelling the scope ends it
    // here.
    delay(8000L)
    // A progress of exactly 100 means the page has finished loading; any lower value after the
    // wait counts as a timeout.
    if (isActive && controller.webView.progress != 100) {
        controller.errorReporter.sendClientError(ClientErrorType.HYPRErrorExitingAd, "Error loading the thank you page for vast.", 2)
        controller.showFallback()
    }
}
