/*
 * Sends WebView page start, finish and error events to a WebViewCallback and logs each one. Both
 * request-interception overloads feed one interceptRequest hook. The request-based overload reads
 * the start offset of a byte Range header so a subclass can serve partial content. The older
 * URL-only overload passes null for that offset.
 */
package lanvitec.campaign.view.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import e.a.d.module.LanviTecModule

internal abstract class BaseWebViewClient(private val callback: WebViewCallback) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        LanviTecModule.log { "show: onPageFinished" }
        callback.onPageFinished()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        LanviTecModule.log { "show: onPageStarted" }
        callback.onPageStarted()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        LanviTecModule.log { "show: onPageErrorReceived ${error.description}" }
        callback.onError()
    }

    /**
     * Older WebView versions call this deprecated overload. Both error paths report the same
     * onError.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        LanviTecModule.log { "show: onPageErrorReceived" }
        callback.onError()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        LanviTecModule.log { "show: shouldInterceptRequest: ${request?.url}" }
        val url = request?.url?.toString()
        // Start offset of a "Range: bytes=<start>-..." request header
        val rangeStart =
            request?.requestHeaders?.get("Range")?.substringAfter("bytes=")?.substringBefore("-")
                ?.toIntOrNull()
        // A header of "bytes=100-199" yields 100. A suffix range "bytes=-500", a non-numeric value
        // or no Range header all yield null.
        return interceptRequest(url, rangeStart)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        LanviTecModule.log { "shouldInterceptRequest $url" }
        return interceptRequest(url, null)
    }

    /**
     * Returning null lets WebView load the resource itself. Subclasses override this to supply
     * their own response.
     */
    open fun interceptRequest(url: String?, rangeStart: Int?): WebResourceResponse? = null
}
