/*
 * Opens the easy-ad browser in popup mode with a click URL and checks its web view. Then it starts
 * the ad activity with no extras.
 */
package com.lorrafen.ads.safety.easyad

import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import app.util.resolutionReal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EasyAdActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theBrowserOpensTheClickLinkAndTheAdScreenClosesWithoutAnAd() {
        val intent = Intent(app, EasyAdBrowserActivity::class.java)
            .putExtra("KEY_IS_POPUP", true)
            .putExtra("KEY_CLICK_URL", "https://click.example/1")
        // The web view is the first child of the content frame and loads the click URL at once.
        val browser = Robolectric.buildActivity(EasyAdBrowserActivity::class.java, intent).setup().get()
        val content = browser.findViewById<FrameLayout>(android.R.id.content)
        val web = content.getChildAt(0) as WebView
        assertEquals("https://click.example/1", shadowOf(web).lastLoadedUrl)
        // In popup mode the height is half the real screen height by integer division, so 1921 px
        // gives 960.
        assertEquals(app.resolutionReal()!!.y / 2, web.layoutParams.height)

        // Started without an ad, the ad activity finishes during setup.
        val ad = Robolectric.buildActivity(EasyAdActivity::class.java).setup().get()
        assertTrue(ad.isFinishing)
    }
}
