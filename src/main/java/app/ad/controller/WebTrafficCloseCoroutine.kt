package app.ad.controller

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

/**
 * Closes the web traffic ad with an unknown close action.
 */
internal suspend fun webTrafficCloseCoroutine(controller: HyprMXWebTrafficViewController) {
    // This close carries no user action, so it is recorded as unknown.
    controller.closeAd(AdClosedAction.UNKNOWN)
}
