/*
 * Checks how AttemptTracker records one ad attempt. startAttempt opens an attempt under an
 * impression id. Each onRequest stamps a start time from the injected clock for one bid type. The
 * matching onResult closes that entry with a network, cpm, issue or error. takeAttempt hands the
 * finished attempt to AttemptAnalytics, which sends it as a single ad_attempt_controller event
 * whose cycle field is a JSON array.
 */
package app.attempt.analytics

import ad.impression.StaticImpressionId
import ads.session.AdNetwork
import ads.session.AdType
import ads.session.BidType
import analytics.core.EventListener
import app.event.AnalyticsEvent
import app.safety.module.SafetyModule
import app.util.lazy.TimeProvider
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttemptTrackerTest {

    /**
     * A clock the tests move by hand, so start and delta values are exact.
     */
    private var now = 1000L
    private val clock = object : TimeProvider {
        override val currentTimeMillis: Long get() = now
    }
    /**
     * Collects every event the analytics listener receives, in order.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val analytics = object : EventListener {
        override fun onEvent(event: AnalyticsEvent) {
            events += event
        }
    }

    @Test
    fun oneCycleIsSentAsOneAttemptEvent() {
        val tracker = AttemptTracker(AdType.BANNER, clock, SafetyModule)
        tracker.startAttempt(StaticImpressionId("imp-1"))
        tracker.onRequest(BidType.PREBID)
        now = 1350L
        // The request was stamped at 1000 and the result at 1350, so the pre-bid entry has start
        // 1000 and delta 350.
        tracker.onResult(BidType.PREBID, AdNetwork.ADMOB, 1.5, null, null)
        tracker.onRequest(BidType.MEDIATOR)
        now = 1500L
        // No network, no cpm and the issue "no fill" make the mediator entry a failure.
        tracker.onResult(BidType.MEDIATOR, null, null, "no fill", null)
        AttemptAnalytics(analytics).track(tracker.takeAttempt()!!)

        val event = events.single()
        assertEquals("ad_attempt_controller", event.name)
        assertEquals("imp-1", event.data.getString("impression_id"))
        assertEquals("banner", event.data.getString("ad_type"))
        val cycle = JSONArray(event.data.getString("cycle"))
        assertEquals(2, cycle.length())
        val prebid = cycle.getJSONObject(0)
        assertEquals("PreBid", prebid.getString("adgroup_name"))
        assertEquals(1000L, prebid.getLong("start"))
        assertEquals(350L, prebid.getLong("delta"))
        assertEquals(1, prebid.getInt("successful"))
        assertEquals("admob", prebid.getString("network"))
        assertEquals(1.5, prebid.getDouble("cpm"), 0.0)
        val mediator = cycle.getJSONObject(1)
        assertEquals("no fill", mediator.getString("issue"))
        // A failed entry carries only the issue; the successful, network and cpm keys are left out
        // entirely.
        assertFalse(mediator.has("successful") || mediator.has("network") || mediator.has("cpm"))
    }

    @Test
    fun resultsWithoutARequestOrAnAttemptAreDropped() {
        val tracker = AttemptTracker(AdType.INTERSTITIAL, clock, SafetyModule)
        tracker.onRequest(BidType.POSTBID)
        tracker.onResult(BidType.POSTBID, AdNetwork.SMAATO, 2.0, null, null)
        // No attempt was started, so the request and its result are dropped and there is nothing
        // to take.
        assertNull(tracker.takeAttempt())

        tracker.startAttempt(StaticImpressionId("imp-2"))
        // This result has no pending request, so it is dropped and the attempt ends up with two
        // entries.
        tracker.onResult(BidType.POSTBID, AdNetwork.SMAATO, 2.0, null, null)
        tracker.onRequest(BidType.POSTBID)
        // an error wins over the issue; a cpm wins over both
        tracker.onResult(BidType.POSTBID, null, null, "timeout", IllegalStateException("boom"))
        tracker.onRequest(BidType.PREBID)
        tracker.onResult(BidType.PREBID, null, 0.5, "late", IllegalStateException("ignored"))
        val data = tracker.takeAttempt()!!.adProvidersData
        // The first entry's issue is the error message "boom" instead of "timeout". The second
        // entry has a cpm, so it has no issue despite "late" and the error.
        assertEquals(listOf("boom", null), data.map { it.issue })
        assertEquals(listOf(false, true), data.map { it.isSuccess })
        // A successful result with no network is recorded as UNKNOWN.
        assertEquals(AdNetwork.UNKNOWN, data[1].adNetwork)
    }
}
