/*
 * Fires a GET request at a tracking URL and logs an error unless the response code is successful.
 */
package app.tracking

import com.hyprmx.android.sdk.utility.HyprMXLog

internal suspend fun VastTrackingListener.sendTrackingCoroutine(url: String) {
    val response = networkController.getRequest(url)

    if (!response.isResponseCodeSuccessful) {
        HyprMXLog.e("Error sending vast tracking for url $url")
    }
}
