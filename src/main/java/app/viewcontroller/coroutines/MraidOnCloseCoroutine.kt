package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

/**
 * Closes the ad for [HyprMXMraidViewController.onClose]
 */
internal suspend fun HyprMXMraidViewController.MraidOnCloseCoroutine() {
   // Tags the close as an MRAID-initiated close, separate from the native close button path.
   onAdClosed(AdClosedAction.MRAID_CLOSE)
}
