package app.ad.controller

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

/**
 * Marks the page as closed and closes the ad with an unknown close action.
 */
internal suspend fun unknownCloseCoroutine(controller: HyprMXWebTrafficViewController) {
    // The flag is set before closeAd suspends, so code running during the close already sees the
    // page as closed.
    controller.isPageClosed = true
    controller.closeAd(AdClosedAction.UNKNOWN)
}
