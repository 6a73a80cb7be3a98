package app.util

import android.content.Context
import android.webkit.WebView
import app.lanvitec.cache.webview.WebViewPageLoader
import app.lanvitec.cache2.CampaignCacheManager
import org.robolectric.Shadows.shadowOf

/** The cross-promo SDK's off-screen page loader as the program built it, and what Android's web view does with a page. */
object LanviTecPages {

    /** The web view in which the campaign cache loads a campaign's page off screen (null until it has one). */
    fun offScreen(app: Context): WebView? = ((LanviTecManager::class.java.getDeclaredField("cacheManager")
        .apply { isAccessible = true }.get(LanviTecSdk[app].manager) as CampaignCacheManager)
        .webCacher.campaignCacheUrlsCollector as WebViewPageLoader).webView

    /** The page's request goes through the web view's client, then the page finishes loading. */
    fun load(view: WebView, page: String) = shadowOf(view).webViewClient.run {
        // A shadow web view loads nothing, so the client's hooks are called by hand, in the order
        // a real load would reach them.
        shouldInterceptRequest(view, page)
        onPageFinished(view, page)
    }
}
