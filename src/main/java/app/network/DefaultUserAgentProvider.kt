/*
 * Wraps the WebView default user-agent lookup as a Callable, so Rx runs it on subscription.
 */
package app.network

import android.content.Context
import android.webkit.WebSettings
import java.util.concurrent.Callable

class DefaultUserAgentProvider(val context: Context) : Callable<String> {

    override fun call(): String {
        return WebSettings.getDefaultUserAgent(context)
    }
}
