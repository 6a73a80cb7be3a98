/*
 * Turns one WebView page load into an Observable of every URL the page requests. On subscribe it
 * installs a WebViewClient that emits each intercepted request URL. The stream completes when the
 * page with the target URL finishes, and fails with a CacheException on a load error. Only the
 * target URL is fetched; every other request gets an empty response, so subresources are recorded
 * but not downloaded. Disposal stops loading and swaps in a plain client, posted to the view.
 */
package app.lanvitec.cache.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cache.callback.CacheException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class UrlLoadEmitter(
    val loader: WebViewPageLoader,
    val url: String
) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {

        try {
            // If the loader has no view yet, requireNotNull throws IllegalArgumentException, which
            // the catch below sends to onError.
            val webView = requireNotNull(loader.webView)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (!emitter.isDisposed) {
                        // A page that finishes under any other URL string, such as after a
                        // redirect, leaves the stream open until the loader's timeout fires.
                        if (url == this@UrlLoadEmitter.url) {
                            emitter.onComplete()
                        }
                    }
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    if (!emitter.isDisposed) {
                        emitter.onError(CacheException(error.errorCode))
                    }
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    if (!emitter.isDisposed) {
                        emitter.onError(CacheException(errorCode))
                    }
                }

                override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                    // WebView calls this off the UI thread, while the other callbacks run on the
                    // UI thread, so emissions come from two threads.
                    if (url != null && !emitter.isDisposed) {
                        emitter.onNext(url)
                    }
                    // only the main page is loaded; every other request gets an empty response
                    return if (url == this@UrlLoadEmitter.url) {
                        // Returning null lets WebView perform the request itself.
                        null
                    } else {
                        WebResourceResponse("", "", "".byteInputStream())
                    }
                }

                // Same behaviour as the string overload, for platform versions that pass a
                // WebResourceRequest.
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    if (request?.url != null && !emitter.isDisposed) {
                        emitter.onNext(request.url.toString())
                    }
                    // only the main page is loaded; every other request gets an empty response
                    return if (request?.url?.toString() == this@UrlLoadEmitter.url) {
                        null
                    } else {
                        WebResourceResponse("", "", "".byteInputStream())
                    }
                }
            }
            // Registered before loadUrl so that disposing during the load still stops the view.
            emitter.setCancellable { cancel(webView) }
            webView.loadUrl(url)
        } catch (e: Exception) {
            emitter.onError(e)
        }

    }

    private fun cancel(webView: WebView) {
        // Posted because cancellation may run on any thread, while WebView methods must run on the
        // view's thread.
        webView.post {
            webView.stopLoading()
            webView.webViewClient = WebViewClient()
        }
    }

}
