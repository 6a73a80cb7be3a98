package image.cache

import android.content.Context
import android.content.pm.PackageManager
import android.webkit.URLUtil
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import org.json.JSONObject
import java.security.MessageDigest

/**
 * Helpers of the offer SDK's ad parsing.
 */
object CacheConstants {

    /** The permissions that the app's manifest requests. */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getRequestedPermissions(context: Context): List<String> =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.toList() ?: emptyList()

    /** The cache key of a URL: the hex MD5 of it, which the disk cache accepts as a file name. */
    @JvmStatic
    fun toKey(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Lets Java callers reach the object through a static field.
     */
    @JvmField
    val instance = CacheConstants

    /** The progress sample rate of every video tracker; -1 leaves each tracker its own rate. */
    @JvmField
    var interval = -1f

    /** Whether the app may write pictures to external storage: granted, or not needed from API 29. */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        android.os.Build.VERSION.SDK_INT >= 29 ||
            context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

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
        // isNull is also true for an explicit JSON null, which gives the default just like a
        // missing key.
        if (json.isNull(key)) return defaultUrl
        // optString turns a value that is not a string into its string form before the check.
        val url = json.optString(key)
        // Only the form of the URL is checked; nothing is fetched.
        if (URLUtil.isValidUrl(url)) return url
        // An invalid value falls back to the default whether or not it is reported.
        if (reportInvalid) {
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorInvalidEndpoint, "Invalid $key: $url", 2)
        }
        return defaultUrl
    }
}
