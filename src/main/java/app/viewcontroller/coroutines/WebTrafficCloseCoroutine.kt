/*
 * Logs the close tap at debug level, then closes the web traffic ad with the native close button
 * action.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * Close the ad per [HyprMXWebTrafficViewController.didTapClose]
 */
internal suspend fun HyprMXWebTrafficViewController.WebTrafficCloseCoroutine() {
    HyprMXLog.d("didTapClose")
    onAdClosed(AdClosedAction.NATIVE_CLOSE_BUTTON)
}
