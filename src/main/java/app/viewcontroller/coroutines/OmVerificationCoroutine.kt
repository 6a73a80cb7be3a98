/*
 * Sends a GET request to each URL in turn, logs an error for each unsuccessful response, and goes
 * on to the next one.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.utility.HyprMXLog

internal suspend fun HyprMXVastViewController.OmVerificationCoroutine(list: List<String>) {
    for (url: String in list) {
        val resp = networkController.getRequest(url)
        if (!resp.isResponseCodeSuccessful) {
            HyprMXLog.e("Error sending vast tracking for url $url")
        }
    }
}
