/*
 * Fills DeviceParameters' gaid and adIdOptedOut from gaidController after calling
 * threadAssert.runningOnMainThread; when no ID is available it only logs, keeping earlier values.
 */
package app.parameters

import android.content.Context
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.AdIdResult

suspend fun DeviceParameters.fetchGaid(context: Context) {
    threadAssert.runningOnMainThread()
    when (val result = gaidController.fetchAdId(context)) {
        is AdIdResult.AdIdAvailable -> {
            gaid = result.advertisingId
            adIdOptedOut = result.limitAdTracking
        }
        is AdIdResult.AdIdUnavailable -> HyprMXLog.d("gaid fetched failed")
    }
}
