package app.ad.controller

import analytics.event.CloseActionHandlerImpl
import com.hyprmx.android.sdk.analytics.AdClosedAction

/**
 * Closes the ad after the network error dialog was confirmed, then reports the dismissal.
 */
internal suspend fun networkErrorDialogCoroutine(errorDialogHost: ErrorDialogHost) {
    // The cast throws ClassCastException if adContext is not a CloseActionHandlerImpl.
    val closeActionHandler = errorDialogHost.controller.adContext as CloseActionHandlerImpl
    closeActionHandler.handleClose(AdClosedAction.ERROR_DIALOG_OK)
    // Dismissal is reported only after handleClose returns, so a failing close skips it.
    errorDialogHost.controller.onErrorDialogDismissed()
}
