// Helpers of OmidUtilsKt that need only Android and the JS engine: moved here from OmidUtilsKt.kt (which waits for
// other areas), as one facade with it. clearAdCache cancels the store's downloads (a clearCache(tag) of it would
// call itself back). addAll merges the parameter collectors' JSON (CompositeParameters);
// the preloaded-ads helpers read the store's ads (getAdCache) for app.parameters. optStringOrNull is new: its callers read optional JSON strings.
// The query-string, progress-tracking and connectivity-monitor builders came with the offer SDK's core (ServiceContainer).
@file:JvmName("OmidUtilsKt")
@file:JvmMultifileClass

package app.omid.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import analytics.event.CloseActionHandler
import analytics.event.DefaultAdProgressTracking
import app.ads.sdk.core.utility.BroadcastConnectivity
import app.ads.sdk.core.utility.ConnectivityMonitor
import app.ads.sdk.core.utility.ConnectivityMonitorImpl
import app.ads.sdk.core.utility.NetworkCallbackConnectivity
import com.hyprmx.android.sdk.network.NetworkController
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import android.graphics.Color
import app.cache.preload.AdCacheStore
import app.cache.preload.MediaAssetSource
import app.parameters.VastCache
import app.parameters.VastCacheImpl
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import android.util.TypedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The string under [key], or null when the key is missing or holds JSON null.
 */
fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

internal fun String.isValidUrl() = URLUtil.isValidUrl(this)

/**
 * Truncates toward zero: 10 dp at density 2.625 is 26.25, returned as 26; a null context gives 0.
 */
internal fun dpToPx(dp: Int, context: Context?): Int =
    if (context != null) {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.applicationContext.resources.displayMetrics
        ).toInt()
    } else {
        0
    }

/** Runs [script] in the page of [view]; [tag] names it in the log. */
internal fun injectScript(view: android.webkit.WebView, tag: String, script: String) {
    com.hyprmx.android.sdk.utility.HyprMXLog.d("Injecting $tag")
    // No callback is passed, so the script's result is discarded; the caller must already be on
    // the WebView's thread.
    view.evaluateJavascript(script, null)
}

/**
 * A null message goes in as the text "null", as StringBuilder.append does for a null string.
 */
internal fun createLogBuilder(message: String?): StringBuilder =
    StringBuilder().append(message)

internal suspend fun evaluateJs(
    jsEngine: JsEngine,
    script: String?,
    callback: ((pass: Boolean) -> Unit)? = null,
) {
    // The cast throws ClassCastException for any other JsEngine implementation; once it passes,
    // evaluateScript is reachable on the smart-cast engine.
    jsEngine as JsEngineImpl
    // Runs the script on the main dispatcher and suspends the caller until evaluateScript returns;
    // the optional callback goes to the engine unchanged.
    withContext(Dispatchers.Main) { jsEngine.evaluateScript(script, callback) }
}

internal suspend fun clearAdCache(vastCache: MediaAssetSource, vastTag: String? = null) {
    (vastCache as AdCacheStore).cancelDownloads(vastTag)
}

internal fun JSONObject.addAll(jsonToAdd: JSONObject?) {
    // A null or empty source leaves the receiver unchanged; for shared keys the source wins, so
    // {"a":1} merged with {"a":2,"b":3} becomes {"a":2,"b":3}.
    if (null != jsonToAdd && jsonToAdd.length() > 0) {
        val iterator = jsonToAdd.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            put(key, jsonToAdd[key])
        }
    }
}

/**
 * One element per cached ad, in the cache's iteration order; the casts throw for any other cache
 * implementation.
 */
internal suspend fun collectAdParameters(vastCache: VastCache): JSONArray = JSONArray().apply {
    ((vastCache as VastCacheImpl).cacheController as AdCacheStore).getAdCache().forEach { (_, ad) -> put(ad.getParameters()) }
}

/**
 * Holds at most one element: the parameters of the ad cached under adId, or none when absent or
 * null.
 */
internal suspend fun getPreloadedAd(vastCache: VastCache, adId: String) = JSONArray().apply {
    ((vastCache as VastCacheImpl).cacheController as AdCacheStore).getAdCache()[adId]?.getParameters()?.let {
        put(it)
    }
}

internal suspend fun getPreloadedAdsJson(vastCache: VastCache) = JSONObject().also {
    val preloadedAds = collectAdParameters(vastCache)
    // The preloaded_ads key appears only when some ad is cached, so an empty cache yields {}.
    if (preloadedAds.length() != 0) {
        it.put("preloaded_ads", preloadedAds)
    }
}

internal suspend fun getAdWithPreloadedAds(vastCache: VastCache, adId: String) =
    JSONObject().also {
        val preloadedAds = getPreloadedAd(vastCache, adId)
        if (preloadedAds.length() != 0) {
            it.put("preloaded_ads", preloadedAds)
        }
    }

/**
 * An eight-character value is read as RRGGBBAA and rotated to the AARRGGBB order Color.parseColor
 * expects: "FF000080" becomes "#80FF0000", half-transparent red; any other length just gets a "#"
 * prefix, and text parseColor rejects throws IllegalArgumentException.
 */
internal fun String.parseColor() = Color.parseColor(
    "#" + (if (length == 8) substring(6) + substring(
        0,
        6
    ) else this)
)

/**
 * Flattens nested JSON into form-style names: object keys nest as parent[key] and array items
 * repeat parent[], and names and values are URL-encoded, so {"a":{"b":1}} gives a%5Bb%5D=1.
 */
internal fun flattenToQueryParams(parentName: String?, value: Any): List<String> {
    val flatParams = mutableListOf<String>()
    when (value) {
        is JSONObject -> {
            val keys = value.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val childValue = value[key]
                val childName = if (null == parentName) {
                    key
                } else {
                    String.format("%s[%s]", parentName, key)
                }
                flatParams.addAll(flattenToQueryParams(childName, childValue))
            }
        }
        is JSONArray -> {
            val len = value.length()
            for (i in 0 until len) {
                // Every element of the array shares the same name, so [2,3] under c gives
                // c%5B%5D=2 and c%5B%5D=3.
                val childName = String.format("%s[]", parentName)
                val childValue = value[i]
                flatParams.addAll(flattenToQueryParams(childName, childValue))
            }
        }
        else -> { // finally, this value is a leaf
            parentName?.let { name ->
                val strValue = value.toString()
                val flatParam = try {
                    // JSON null prints as "null", so it, like the string "null", yields just the
                    // encoded name with no equals sign.
                    if (strValue != "null") {
                        String.format(
                            "%s=%s",
                            URLEncoder.encode(name, "UTF-8"),
                            URLEncoder.encode(strValue, "UTF-8")
                        )
                    } else {
                        URLEncoder.encode(name, "UTF-8")
                    }
                } catch (e: UnsupportedEncodingException) {
                    null
                }
                flatParam?.let { flatParams.add(it) }
            }
        }
    }
    return flatParams
}

/**
 * Joins the pairs with &: {"x":"a b","y":[1,2]} gives x=a+b&y%5B%5D=1&y%5B%5D=2; text that is not
 * a JSON object gives the empty string.
 */
internal fun jsonToQueryString(json: String): String = try {
    TextUtils.join(
        "&",
        flattenToQueryParams(null, JSONObject(json))
    )
} catch (e: JSONException) {
    ""
}

internal fun createAdSessionBridge(
    jsEngine: JsEngine,
    distributorID: String,
    userID: String,
    offerType: String,
): CloseActionHandler =
    DefaultAdProgressTracking(jsEngine, distributorID, userID, offerType)

internal fun createConnectivityMonitor(
    networkController: NetworkController,
    appContext: Context,
): ConnectivityMonitor =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // SDK_INT at or above Q means API 29 or later; a device on API 28 takes the broadcast
        // branch instead, with the same controller.
        ConnectivityMonitorImpl(
            networkController,
            NetworkCallbackConnectivity(appContext)
        )
    } else {
        ConnectivityMonitorImpl(
            networkController,
            BroadcastConnectivity(appContext)
        )
    }
