/*
 * Serves WebView requests from campaign files cached on disk and keeps each file's bytes in memory
 * after the first read. interceptRequest gets bytes through loadBytes. It answers with the whole
 * body, or with a 206 partial response when a range start is given. A missing file or any
 * exception returns null, so WebView loads the resource itself. MIME types come from the URL's
 * ending.
 */
package lanvitec.campaign.view.webview

import android.content.Context
import android.webkit.WebResourceResponse
import app.lanvitec.cache2.CampaignFileResolver
import app.cache.state.CampaignCacheState
import e.a.d.module.LanviTecModule
import java.io.ByteArrayInputStream

internal class CachingWebViewClient(
    private val context: Context,
    webViewCallback: WebViewCallback,
    private val campaignCacheState: CampaignCacheState,
    private val cacheFileProvider: CampaignFileResolver = CampaignFileResolver()
) : BaseWebViewClient(webViewCallback) {

    /**
     * Keyed by the full URL. Nothing here removes entries, so memory grows with each distinct file
     * served.
     */
    private val byteCache = mutableMapOf<String, ByteArray>()

    override fun interceptRequest(url: String?, rangeStart: Int?): WebResourceResponse? {
        if (url == null) return null
        return try {
            val bytes = loadBytes(url)
            if (bytes == null) {
                LanviTecModule.log { "Not handled: $url" }
                null
            } else {
                if (rangeStart != null) buildPartialResponse(url, bytes, rangeStart)
                else {
                    LanviTecModule.log { "Whole use: $url" }
                    WebResourceResponse(getMimeType(url), "", ByteArrayInputStream(bytes))
                }
            }
        } catch (e: Exception) {
            LanviTecModule.log { "Failed to serve $url: ${e.message}" }
            null
        }
    }

    /**
     * Only the URL suffix is checked, so a query string after the extension gives an empty MIME
     * type.
     */
    private fun getMimeType(url: String) = when {
        url.endsWith("mp4") -> "video/mp4"
        url.endsWith("jpg") -> "image/jpeg"
        url.endsWith("gif") -> "image/gif"
        url.endsWith("flv") -> "video/x-flv"
        url.endsWith("3gp") -> "video/3gpp"
        url.endsWith("mov") -> "video/quicktime"
        url.endsWith("avi") -> "video/x-msvideo"
        else -> ""
    }

    private fun loadBytes(url: String): ByteArray? {
        val bytes: ByteArray? = when {
            byteCache.containsKey(url) -> byteCache[url].also { LanviTecModule.log { "Cached use: $url" } }
            else -> cacheFileProvider.getCachedFile(context, campaignCacheState, url)?.let {
                // Only existing files are read and cached. A null resolver result or an absent
                // file yields null.
                if (it.exists()) it.readBytes().also { byteCache[url] = it }
                    .also { LanviTecModule.log { "File use: $url" } }
                else null
            }
        }
        return bytes
    }

    private fun buildPartialResponse(url: String, bytes: ByteArray, rangeStart: Int): WebResourceResponse {
        LanviTecModule.log { "Partial use: $url" }
        val byteSize = bytes.size
        val mimeType = getMimeType(url)
        // For 1000 bytes and rangeStart 200, Content-Range is "bytes 200-999/1000", Content-Length
        // is 800, and the stream starts at offset 200.
        return WebResourceResponse(
            mimeType,
            "",
            206,
            "OK",
            mapOf(
                "Content-Range" to "bytes $rangeStart-${byteSize - 1}/$byteSize",
                "Content-Type" to mimeType,
                "Content-Length" to (byteSize - rangeStart).toString()
            ),
            ByteArrayInputStream(bytes, rangeStart, byteSize - rangeStart)
        )
    }
}
