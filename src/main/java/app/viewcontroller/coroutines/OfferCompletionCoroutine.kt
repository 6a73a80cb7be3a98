/*
 * Acts on an offer completion result for the web traffic controller. A success marks the ad
 * completed and moves progress tracking to completed and then to payout complete. An error is
 * reported as a client error and logged. Both paths then close the ad.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState
import com.hyprmx.android.sdk.utility.HyprMXLog
import analytics.event.DefaultAdProgressTracking as CloseActionHandlerImpl
import analytics.event.OfferCompletionResult as CompletionResult
import image.cache.ClientErrorType

// Handles the offer completion result for [HyprMXWebTrafficViewController.handleOfferCompletionResult]
internal suspend fun HyprMXWebTrafficViewController.OfferCompletionCoroutine(
    completionResult: CompletionResult
) {
    when (completionResult) {
        is CompletionResult.Success -> {
            // Both progress updates below cast closeActionHandler, and they throw
            // ClassCastException if it is any other type. COMPLETED is set before PAYOUT_COMPLETE.
            isAdCompleted = true
            (closeActionHandler as CloseActionHandlerImpl).updateAdProgressState(AdProgressState.COMPLETED)
            (closeActionHandler as CloseActionHandlerImpl).updateAdProgressState(AdProgressState.PAYOUT_COMPLETE)
        }
        is CompletionResult.Error -> {
            val errString: String = """Error handling ad completion with RESULT CODE: ${completionResult.code} 
                   |and ERROR MSG: ${completionResult.message}""".trimMargin()
            clientErrorReporter.sendClientError(ClientErrorType.HYPRErrorExitingAd, errString, 2)
            HyprMXLog.e(errString)
        }
    }
    // This is set before onAdClosed, so the close runs with the flag already true.
    closeAfterCompletion = true
    onAdClosed(AdClosedAction.COMPLETE_NO_THANK_YOU)
}
