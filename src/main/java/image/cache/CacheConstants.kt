package image.cache

import android.webkit.URLUtil
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import org.json.JSONObject

/**
 * Helpers of the offer SDK's ad parsing.
 */
object CacheConstants {

    @JvmField
    val instance = CacheConstants

    /**
     * The URL under [key], or [defaultUrl] when it is missing. A value that is not a URL also gives
     * [defaultUrl], and is reported as an invalid endpoint when [reportInvalid] is set.
     */
    @JvmStatic
    fun resolveUrl(
        json: JSONObject,
        key: String,
        defaultUrl: String?,
        reportInvalid: Boolean,
        clientErrorController: ClientErrorControllerIf
    ): String? {
        if (json.isNull(key)) return defaultUrl
        val url = json.optString(key)
        if (URLUtil.isValidUrl(url)) return url
        if (reportInvalid) {
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorInvalidEndpoint, "Invalid $key: $url", 2)
        }
        return defaultUrl
    }
}
