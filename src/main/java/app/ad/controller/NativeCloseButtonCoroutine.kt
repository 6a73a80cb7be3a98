package app.ad.controller

import app.viewcontroller.coroutines.VastLaunchLambda
import com.hyprmx.android.sdk.analytics.AdClosedAction

/**
 * Closes the ad after the native close button of the video controls was pressed.
 */
internal suspend fun nativeCloseButtonCoroutine(buttonContainer: VastLaunchLambda) {
    // Passing NATIVE_CLOSE_BUTTON separates this close from web or unknown closes in the close
    // analytics.
    buttonContainer.controller.closeAd(AdClosedAction.NATIVE_CLOSE_BUTTON)
}
