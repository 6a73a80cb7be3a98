/*
 * Runs web-traffic offers end to end against a local GameServer that is started once for the
 * class. Each case builds its own WebTrafficViewer with its own core and drives the ad page's
 * JsBridge. The first case starts a visit and checks the header, the first loaded page and the
 * viewing update, then completes the offer. The second feeds one visit with malformed URL entries
 * and one with no URL list.
 */
package app.viewcontroller.coroutines

import app.storage.core.OfferCore
import app.webview.header.WebTrafficHeaderLayout
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web-traffic offer: its page starts the visit (header, first page, duration), completes it and the offer closes as completed; the visit JSON's parse rules. */
@RunWith(RobolectricTestRunner::class)
class WebTrafficCoroutineTest {

    @Test
    fun thePageStartsTheVisitAndItsCompletionClosesTheOffer() {
        val viewer = WebTrafficViewer()
        // The trampoline gives viewing id v-1 and its tokens. The test waits for the viewing
        // config before starting the visit, so the visit runs with the viewing in place.
        viewer.presentation.onTrampolineReceived("""{"viewing_id":"v-1","token":"t-1","reward_token":"r-1"}""", "", "{}", "[]")
        OfferCore.waitFor { viewer.controller.viewingConfig != null }

        viewer.page.startWebtraffic(visit("""[{"url":"https://one.test/"},{"url":"https://two.test/"}]"""))
        OfferCore.waitFor { viewer.controller.webTrafficStarted }
        val header = viewer.controller.webTrafficHeaderPresenter.webTrafficHeaderView as WebTrafficHeaderLayout
        // One page-count child per visit URL: two URLs give two children.
        assertEquals(2, header.pageCountView.childCount)
        assertEquals(viewer.controller.webTrafficHeaderPresenter.headerUIModel.titleText, header.titleView.text.toString())
        OfferCore.waitFor { shadowOf(viewer.controller.v).lastLoadedUrl == "https://one.test/" }
        // Right after the start, the viewing update for v-1 reports a duration of "0".
        assertTrue(server.await("/viewings/v-1", 1, 30000).text().contains("\"duration\":\"0\""))

        // The completion request must carry the trampoline's viewing id and the user id "user".
        server.answer("/offer_completion/complete", 200, "{}")
        viewer.page.adDidComplete()
        OfferCore.waitFor { viewer.activity.isFinishing }
        val completion = server.await("/offer_completion/complete", 1, 30000).text()
        assertTrue(completion.contains("\"viewing_id\":\"v-1\""))
        assertTrue(completion.contains("\"uid\":\"user\""))
        assertTrue(viewer.controller.isAdCompleted)
        // A completed offer is dismissed with true, against false in the rejected case below.
        OfferCore.waitFor { OfferCore.lastScript(viewer.core) == "HYPRPresentationController.adDismissed(true);" }
    }

    @Test
    fun aBadPageEntryIsDroppedAndARejectedVisitReportsAnErrorAndCloses() {
        val viewer = WebTrafficViewer()
        // Of three entries, one uses link instead of url and one is an empty string. Only the
        // entry with a url is kept.
        viewer.page.startWebtraffic(visit("""[{"link":"https://bad.test/"},"",{"url":"https://good.test/"}]"""))
        OfferCore.waitFor { viewer.controller.webTrafficStarted }
        assertEquals(listOf("https://good.test/"), viewer.controller.webTrafficObject!!.urls.map { it.url })

        // This visit has no urls key. No WebTrafficObject is built, so a client error is posted
        // and the viewer closes.
        viewer.page.startWebtraffic("""{"viewing_id":"v-2","completion_url":"https://done.test/","minimum_visit_time_in_seconds":0,"maximum_page_load_wait_time_in_seconds":5}""")
        OfferCore.waitFor { viewer.activity.isFinishing }
        assertTrue(server.await("/client_error_captures", 1, 30000).text().contains("WebTrafficObject is null"))
        OfferCore.waitFor { OfferCore.lastScript(viewer.core) == "HYPRPresentationController.adDismissed(false);" }
    }

    /**
     * Wraps the given URL array in a visit for v-1 with a 10 s minimum visit time and a 5 s
     * page-load limit.
     */
    private fun visit(urls: String) =
        """{"viewing_id":"v-1","completion_url":"https://done.test/","minimum_visit_time_in_seconds":10,"maximum_page_load_wait_time_in_seconds":5,"urls":$urls}"""

    companion object {
        private lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer.start()
        }
    }
}
