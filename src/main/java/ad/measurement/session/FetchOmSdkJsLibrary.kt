package ad.measurement.session

import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * Fetches the OM SDK JavaScript library and keeps its content on the controller.
 * Any unsuccessful response is only logged.
 */
internal class FetchOmSdkJsLibrary(
    private val controller: AdSessionTracker,
    private val libraryUrl: String
) {
    suspend fun fetch() {
        val reply = controller.networkController.getRequest(libraryUrl)
        // Both the call and the HTTP status code must succeed; on any failure sessionId keeps its
        // previous value and only an error is logged.
        if (reply is NetworkResponse.Success && reply.isResponseCodeSuccessful) {
            controller.sessionId = reply.value
        } else {
            HyprMXLog.e("Error with network call to fetch OM SDK js library. $libraryUrl")
        }
    }
}
