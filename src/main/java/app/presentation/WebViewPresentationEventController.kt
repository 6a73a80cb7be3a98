/*
 * Turns presentation changes into a hyprAdPresentationChanged custom event on the WebView, with
 * the value ad_closed, sharing_closed or sharing_presented. Each send launches on
 * Dispatchers.Main, because a WebView must be used on the UI thread, and hands the event to the
 * bridge without waiting for it.
 */
package app.presentation

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebView
import image.cache.WebViewEventHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@TargetApi(Build.VERSION_CODES.KITKAT)
internal class WebViewPresentationEventController(webView: WebView, parentScope: CoroutineScope) :
    PresentationEventListener,
    CoroutineScope {
    /**
     * Reuses parentScope's context, job included, so cancelling the parent also cancels pending
     * sends; the name only labels the coroutines for debugging.
     */
    private val scope = CoroutineScope(
        parentScope.coroutineContext + CoroutineName(
            "DefaultWebViewPresentationCustomEventController"
        )
    )
    internal val bridge = WebViewEventHandler(webView)

    override fun sendAdClosed() {
        launch(Dispatchers.Main) { bridge.sendCustomEvent("hyprAdPresentationChanged", "ad_closed") }
    }

    override fun sendSharingClosed() {
        launch(Dispatchers.Main) {
            bridge.sendCustomEvent(
                "hyprAdPresentationChanged",
                "sharing_closed"
            )
        }
    }

    override fun sendSharingPresented() {
        launch(Dispatchers.Main) {
            bridge.sendCustomEvent(
                "hyprAdPresentationChanged",
                "sharing_presented"
            )
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
