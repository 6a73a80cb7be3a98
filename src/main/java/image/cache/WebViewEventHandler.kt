/*
 * Sends a named custom event with its detail to a WebView. It runs a CustomEventSender block on
 * the main dispatcher, because WebView calls belong on the main thread.
 */
package image.cache

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebViewEventHandler(val webView: WebView) {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    suspend fun sendCustomEvent(eventName: String, eventDetail: String){
        withContext(Dispatchers.Main, CustomEventSender(webView, eventName, eventDetail, null) as suspend CoroutineScope.() -> Unit)
    }
}
