/*
 * Checks the closeable web view presenter on a hand-built container holding a web view and a close
 * button. A parent presenter records its shown and hidden callbacks. After each step the test
 * compares them with the container's visibility and the page's last loaded URL.
 */
package app.webview

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.hyprmx.android.sdk.webview.CloseableWebViewContract
import com.lorrafen.sort.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-ad browser: it opens only web pages, and its close button hides it, telling the offer both times. */
@RunWith(RobolectricTestRunner::class)
class CloseableWebViewPresenterTest {

    @Test
    fun opensWebPagesOnlyAndHidesOnClose() {
        val app = RuntimeEnvironment.getApplication()
        // the viewer's container, as the offer SDK lays it out
        val container = LinearLayout(app).apply {
            // The view finds its web view and close button by these resource ids.
            addView(WebView(app).apply { id = R.id.hyprmx_webview })
            addView(ImageView(app).apply { id = R.id.hyprmx_close_button })
            // The container starts gone, so the test can tell whether a load showed it.
            visibility = View.GONE
        }
        val heard = mutableListOf<String>()
        val presenter = CloseableWebViewPresenter(CloseableWebViewView(container), object : CloseableWebViewContract.ParentPresenter {
            override fun onWebViewShown() { heard += "shown" }
            override fun onWebViewHidden() { heard += "hidden" }
        })
        val page = shadowOf(container.findViewById<WebView>(R.id.hyprmx_webview))

        // A market: link is not a web page. Nothing loads, the container stays gone and no shown
        // callback is made: heard ends up with a single shown.
        presenter.loadUrl("market://details?id=com.shop")
        assertEquals(View.GONE, container.visibility)
        presenter.loadUrl("https://shop.test/")
        assertEquals(listOf("https://shop.test/", View.VISIBLE), listOf(page.lastLoadedUrl, container.visibility))

        container.findViewById<ImageView>(R.id.hyprmx_close_button).performClick()
        // Closing blanks the page with about:blank as well as hiding the container.
        assertEquals(listOf("about:blank", View.GONE), listOf(page.lastLoadedUrl, container.visibility))
        assertEquals(listOf("shown", "hidden"), heard)
    }
}
