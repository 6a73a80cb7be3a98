/*
 * Drives WaterfallRegistry trackers through their attempts and checks both the stored attempts and
 * the ad_attempt_waterfall event that WaterfallReporterImpl builds from them. A tracker needs
 * startWaterfall, then its attempts, then finishWaterfall before getWaterfallData returns
 * anything. Events land in the in-memory list through the analytics listener.
 */
package e.a.waterfall

import ad.impression.StaticImpressionId
import ad.impression.waterfall.WaterfallReporterImpl
import ads.session.AdType
import analytics.core.EventListener
import app.event.AnalyticsEvent
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.network.AdResponse
import com.mopub.network.ImpressionData
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaterfallRegistryTest {

    private val events = mutableListOf<AnalyticsEvent>()
    private val analytics = object : EventListener {
        override fun onEvent(event: AnalyticsEvent) {
            events += event
        }
    }

    /**
     * Every response names ad unit unit-1, whichever tracker it is given to, with the group and
     * revenue as passed.
     */
    private fun response(group: String, revenue: Double?) =
        AdResponse(ImpressionData("unit-1", group, revenue))

    @Test
    fun aWaterfallIsReportedWithItsAttempts() {
        val registry = WaterfallRegistry()
        val tracker = registry.getOrCreateTracker("unit-1")
        // The registry keeps one tracker per ad unit id, so a second lookup returns the same
        // object.
        assertSame(tracker, registry.getOrCreateTracker("unit-1"))

        tracker.startWaterfall()
        tracker.startAttempt(response("group-a", null))
        tracker.failAttempt("no fill")
        tracker.startAttempt(response("group-b", 0.0012))
        // The data stays null while the waterfall is unfinished.
        assertNull(tracker.getWaterfallData())
        // Finishing with null marks the still-open group-b attempt as the success.
        tracker.finishWaterfall(null)
        WaterfallReporterImpl(AdType.INTERSTITIAL, analytics)
            .report(StaticImpressionId("imp-9"), tracker.getWaterfallData()!!)

        val event = events.single()
        assertEquals("ad_attempt_waterfall", event.name)
        assertEquals("imp-9", event.data.getString("impression_id"))
        assertEquals("interstitial", event.data.getString("ad_type"))
        val attempts = JSONArray(event.data.getString("waterfall"))
        assertEquals("group-a", attempts.getJSONObject(0).getString("adgroup_name"))
        assertFalse(attempts.getJSONObject(0).has("successful"))
        // A null revenue is reported as cpm 0.0.
        assertEquals(0.0, attempts.getJSONObject(0).getDouble("cpm"), 0.0)
        assertEquals("unit-1", attempts.getJSONObject(1).getString("adunit_name"))
        // A revenue of 0.0012 is reported as cpm 1.2, the revenue times 1000.
        assertEquals(1.2, attempts.getJSONObject(1).getDouble("cpm"), 0.0)
        assertEquals(1, attempts.getJSONObject(1).getInt("successful"))
    }

    @Test
    fun anErrorEndsTheWaterfallAndItsOpenAttempt() {
        val registry = WaterfallRegistry()
        val tracker = registry.getOrCreateTracker("unit-2")
        tracker.startWaterfall()
        tracker.startAttempt(response("group-a", 0.001))
        // a second attempt while one is open is dropped
        tracker.startAttempt(response("group-b", 0.002))
        // The error for unit-2 ends that waterfall and marks its open group-a attempt as failed.
        registry.reportError("unit-2", MoPubErrorCode.NO_FILL)
        val attempts = tracker.getWaterfallData()!!.attempts
        assertEquals(listOf("group-a"), attempts.map { it.adGroupName })
        assertFalse(attempts.single().isSuccess)

        // a new start clears the earlier attempts
        tracker.startWaterfall()
        tracker.finishWaterfall(null)
        // The restart wiped group-a, so finishing at once leaves an empty list.
        assertEquals(emptyList<WaterfallAttemptData>(), tracker.getWaterfallData()!!.attempts)
    }
}
