/*
 * Tests the render check on screenshots and the event logged for a broken render. An all-white
 * 200x200 bitmap counts as broken, and the check doesn't recycle it. A white 100x100 bitmap with
 * its top ten rows red counts as drawn. The logger must send exactly one ad_broken_render event,
 * holding orientation, impression id, ad type, network and creative id taken from its providers.
 */
package app.ad.telrotec

import ad.impression.StaticImpressionId
import ads.params.OrientationParamProvider
import ads.session.AdNetwork
import ads.session.AdType
import analytics.core.EventListener
import android.graphics.Bitmap
import android.graphics.Color
import app.event.AnalyticsEvent
import app.safety.info.SafetyInfoImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TelroTecCheckerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val checker = TelroTecChecker(BitmapSaver(app))

    private fun bitmap(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    @Test
    fun aScreenshotOfOneColourIsABrokenRender() {
        val blank = bitmap(200, 200).apply { eraseColor(Color.WHITE) }
        assertTrue(checker.isRenderBroken(blank))
        // The check leaves the bitmap usable by the caller afterwards.
        assertFalse(blank.isRecycled)

        val drawn = bitmap(100, 100).apply { eraseColor(Color.WHITE) }
        // Ten of the hundred rows, 1000 of 10000 pixels, are red, and that is enough for the
        // bitmap to count as drawn.
        for (x in 0 until 100) for (y in 0 until 10) drawn.setPixel(x, y, Color.RED)
        assertFalse(checker.isRenderBroken(drawn))

        val events = mutableListOf<AnalyticsEvent>()
        AnalyticsTelroTecLogger(
            object : EventListener {
                override fun onEvent(event: AnalyticsEvent) {
                    events += event
                }
            },
            OrientationParamProvider(app.resources),
            SafetyInfoImpl(StaticImpressionId("imp-3"), AdType.INTERSTITIAL, "cr-7", AdNetwork.SMAATO)
        ).log()
        // single() fails unless log() sent exactly one event.
        val event = events.single()
        assertEquals("ad_broken_render", event.name)
        assertEquals(
            listOf("port", "imp-3", "interstitial", "smaato", "cr-7"),
            listOf("orientation", "impression_id", "type", "networkName", "creativeId").map { event.data.getString(it) }
        )
    }
}
