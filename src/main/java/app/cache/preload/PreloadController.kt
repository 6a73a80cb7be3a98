/*
 * Connects JavaScript running in the injected JsEngine to ad and asset caching. The controller
 * registers itself as a JavaScript interface when it is constructed. Every exposed method except
 * resetVastCache launches a coroutine on the injected scope and returns at once. The VAST methods
 * cast the MediaAssetSource to AdCacheStore, then read, update and store ad and asset entries. The
 * MRAID method either refreshes the timers of a placement's existing preloaded web view or builds
 * and loads a new one, and the image methods download into the image cache.
 */
package app.cache.preload

import android.content.Context
import android.util.DisplayMetrics
import android.webkit.JavascriptInterface
import app.omid.util.dpToPx
import app.omid.util.jsonToQueryString
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import ad.requirements.Ad
import ad.requirements.PreloadedAd
import image.cache.ImageCacheManager
import image.cache.ImageCacheManager2
import image.cache.OperationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * This class is responsible for preloading and caching ads and their assets. It receives
 * [JavascriptInterface] messages from JsEngine and uses various building blocks such as
 * [MediaAssetSource] and [ImageCacheManager] to download assets. It is also responsible for
 * [PreloadedAd] preloading using [MraidPreloadManager].
 */
class PreloadController(
        internal val jsEngine: JsEngine,
        private val clientErrorController: ClientErrorControllerIf,
        private val cacheController: MediaAssetSource,
        private val mraidController: MraidPreloadManager,
        private val imageCacheManager: ImageCacheManager2,
        applicationContext: Context,
        displayMetrics: DisplayMetrics = applicationContext.resources.displayMetrics,
        internal val viewportWidth: Int = dpToPx(displayMetrics.widthPixels, applicationContext),
        internal val viewportHeight: Int = dpToPx(displayMetrics.heightPixels, applicationContext),
        private val coroutineScope: CoroutineScope
) : CoroutineScope {

    /**
     * Delegating to the injected scope means every launch here uses that scope's dispatcher and
     * job, so these coroutines stop when that scope is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Registration happens during construction, so JavaScript can call these methods before
     * initialize() runs. The cast throws ClassCastException if the engine is not a JsEngineImpl.
     */
    init {
        (jsEngine as JsEngineImpl).addJavascriptInterface(this, "HYPRCacheListener")
    }

    /**
     * Starts initializePreload in a coroutine and returns without waiting for it to finish.
     */
    fun initialize() {
        launch { initializePreload() }
    }

    @JavascriptInterface
    fun resetVastCache(): Boolean {
        HyprMXLog.d("resetVastCache")
        // A JavaScript interface method must return its Boolean synchronously, so runBlocking
        // holds the calling bridge thread until clearCache completes on the IO dispatcher.
        return runBlocking(Dispatchers.IO) { (cacheController as AdCacheStore).clearCache() }
    }

    @JavascriptInterface
    fun cacheVastAssetForOffer(adId: String, assetURL: String, cancelExistingDownloads: Boolean) {
        HyprMXLog.d("cacheVastAssetForOffer adId=$adId cancelExistingDownloads=$cancelExistingDownloads")
        launch {
            val adsCacher = (cacheController as AdCacheStore)
            // When the flag is set, pending downloads for this adId are cancelled before the new
            // job starts. Otherwise older downloads keep running alongside it.
            if (cancelExistingDownloads) {
                adsCacher.cancelDownloads(adId)
            }
            // coroutineScope keeps this coroutine open until any children started by execute()
            // have finished.
            coroutineScope {
                StartVideoCacheJob(adsCacher, assetURL, adId).execute()
            }
        }
    }

    @JavascriptInterface
    fun commitVastOffer(adState: String, adId: String) {
        HyprMXLog.d("commitVastOffer offerState=$adState adId=$adId")
        launch {
            val adsCacher = (cacheController as AdCacheStore)
            // The stored ad entry is updated from the state JSON and written back. If it has a
            // media asset URL, the asset entry under that URL is updated from the same JSON and
            // committed. Without one, only the ad entry is written.
            val adCacheEntity = adsCacher.getAdCacheEntity(adId)
            adCacheEntity.updateFromJson(adState)
            adsCacher.cacheAd(adId, adCacheEntity)
            adCacheEntity.mediaAssetURL?.let { assetUrl ->
                val assetCacheEntity = adsCacher[assetUrl]
                assetCacheEntity.updateFromJson(adState)
                adsCacher.commitAsset(assetUrl, assetCacheEntity)
            }
        }
    }

    @JavascriptInterface
    fun onMraidOfferToPreload(adJSONString: String, placementName: String, placementId: Long, catalogFrameParams: String) {
        launch {
            // Only a Success result continues, and any other parse result ends the coroutine with
            // no further action.
            val result = Ad.AdParser.INSTANCE.parse(adJSONString, true, clientErrorController)
            if (result is OperationResult.Success<*>) {
                val preloadedAd = result.value as PreloadedAd
                val ad = preloadedAd.ad
                val preloadUrl = preloadedAd.preloadUrl
                // Preloading requires a positive webViewTimeout and a non-null preload URL;
                // otherwise nothing happens.
                if (ad.webViewTimeout > 0 && preloadUrl != null) {
                    // If the ad is already preloaded, no need to preload it again.
                    val mraidPreloadedWebView = mraidController.findByPlacementId(placementId)
                    var webView: MraidPreloadedWebView? = null
                    // An existing view is reused only when its reward token equals the ad's
                    // non-null token. In that case only its timers restart. For example, a
                    // webViewTimeout of 30 restarts the hold timer with 30000. The page-ready
                    // timer restarts only if the page has not yet reported ready.
                    if (mraidPreloadedWebView != null && ad.rewardToken != null && ad.rewardToken == mraidPreloadedWebView.rewardToken) {
                        HyprMXLog.d("Mraid ad is already preloaded or is being preloaded")
                        //Update the hold timer
                        mraidPreloadedWebView.mraidPreloadHandler.startHoldTimer(ad.webViewTimeout * 1000)
                        if (!mraidPreloadedWebView.pageReadyCalled) {
                            mraidPreloadedWebView.mraidPreloadHandler.startPageReadyTimer(preloadedAd.preloadTimeout * 1000)
                        }
                    } else {
                        // Clean up the previously cached webview for this placement
                        mraidPreloadedWebView?.let { mraidController.removeFromCache(it) }
                        // Add the new preload webview to cache
                        webView = MraidPreloadedWebView(
                                mraidController.applicationContext,
                                placementName,
                                PreloadTimerHandler(mraidController.threadAssert),
                                mraidController,
                                null,
                                mraidController.queryParams,
                                placementId,
                                mraidController.powerSaveModeListener,
                                16
                        )
                        // webView is assigned only in this branch, so the setup block below runs
                        // only for newly created views, never for reused ones.
                        mraidController.mraidWebViews.add(webView)
                    }
                    webView?.run {
                        HyprMXLog.d("preloadMraidOffer for placement $placementName")
                        preloadMraidCalled += 1
                        rewardToken = ad.rewardToken
                        blankPage = false
                        pageReadyCalled = false
                        adId = ad.id
                        // Per-load state is reset and pending timer messages are cleared. The
                        // client and both interfaces are attached before postUrl so the loading
                        // page can reach them.
                        mraidPreloadHandler.removeCallbacksAndMessages(null) //Clean up any pending timer callbacks
                        webViewClient = MraidWebViewClient(this) //Set the client
                        addJavascriptInterface(this, "AndroidOfferViewerJavascriptInterface")
                        addJavascriptInterface(mraidJSInterface, "mraidJSInterface")
                        // catalogFrameParams is converted from JSON to a query string and sent as
                        // the UTF-8 POST body.
                        postUrl(preloadUrl, jsonToQueryString(catalogFrameParams).toByteArray(Charsets.UTF_8))
                        // Timers start after the load begins. For example, a preloadTimeout of 10
                        // gives a page-ready timer of 10000.
                        mraidPreloadHandler.startPageReadyTimer(preloadedAd.preloadTimeout * 1000)
                        mraidPreloadHandler.startHoldTimer(ad.webViewTimeout * 1000)
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun preloadPortraitImage(portraitUrl: String, width: Int, height: Int, isPortrait: Boolean) {
        // Only the URL is passed to the download, and the method returns before the image is
        // cached.
        launch {
            (imageCacheManager as ImageCacheManager).downloadAndCacheImage(portraitUrl)
        }
    }

    @JavascriptInterface
    fun preloadUIImage(url: String, width: Int, height: Int, scale: Float, isRounded: Boolean, maxWidth: Int, maxHeight: Int) {
        // As with the portrait image, the download is keyed by URL alone and runs asynchronously.
        launch {
            (imageCacheManager as ImageCacheManager).downloadAndCacheImage(url)
        }
    }

    @JavascriptInterface
    fun removeVastOffer(adId: String) {
        launch {
            val cacheStore = cacheController as AdCacheStore
            // The removal job runs on the IO dispatcher inside the launched coroutine.
            withContext(Dispatchers.IO) {
                RemoveAdJob(cacheStore, adId).execute()
            }
        }
    }

    @JavascriptInterface
    fun retrieveVastOffer(adToPreload: String) {
        launch {
            // Malformed JSON or a missing "id" key throws inside this coroutine, and no entry is
            // touched.
            val adJSONObj = JSONObject(adToPreload)
            val adId = adJSONObj.getString("id")
            val adsCacher = (cacheController as AdCacheStore)
            val adCacheEntity = adsCacher.getAdCacheEntity(adId)
            // optString yields an empty string when the key is absent. The stored URL is replaced
            // and saved only when the new value is non-empty and differs from it.
            adJSONObj.optString("vast_tag_url").let {
                if (it.isNotEmpty() && it != adCacheEntity.url) {
                    adCacheEntity.url = it
                    adsCacher.cacheAd(adId, adCacheEntity)
                }
            }
            val json = adCacheEntity.toJSONString()
            // Launching on the controller's own scope makes sendVastOffer a separate coroutine
            // rather than a child of this one. This coroutine therefore completes without waiting
            // for it.
            this@PreloadController.launch {
                sendVastOffer(adJSONObj, json)
            }
        }
    }
}
