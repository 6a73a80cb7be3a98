package app.webview.navbar

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import app.ad.controller.SafeWebView
import app.ad.controller.TrackingWebViewClient
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ad's new window: links load in it, an app link's web fallback too; its close bar and a failed load hand back to the offer. */
@RunWith(RobolectricTestRunner::class)
class ClosableNavWebViewTest {

    @Test
    fun aNewWindowLoadsLinksAndClosesBackToTheOffer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val hidden = mutableListOf<Boolean>()
        // the viewer hides its new window and shows the offer again
        val viewer = object : HyprMXBaseViewController(WebView(activity)) {
            override fun C(closed: Boolean) { hidden += closed }
        }
        val window = ClosableNavWebView.FACTORY.invoke(activity, viewer, SafeWebView(activity, null), TrackingWebViewClient())
        val page = window.webView
        val client = shadowOf(page).webViewClient

        // False lets the web view load the https link itself.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://shop.test/item"))
        // An intent link is handled here (true); its URL-decoded browser fallback loads in the
        // same window instead.
        assertTrue(client.shouldOverrideUrlLoading(page,
            "intent://item#Intent;scheme=shopapp;package=com.shop;S.browser_fallback_url=https%3A%2F%2Fshop.test%2Fweb;end"))
        assertEquals("https://shop.test/web", shadowOf(page).lastLoadedUrl)

        // −2 is WebViewClient.ERROR_HOST_LOOKUP; a failed load hands back to the offer just as the
        // close bar does.
        client.onReceivedError(page, -2, "offline", "https://shop.test/web")
        (window.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The failed load and the close each call C with true, once apiece.
        assertEquals(listOf(true, true), hidden)
    }
}
