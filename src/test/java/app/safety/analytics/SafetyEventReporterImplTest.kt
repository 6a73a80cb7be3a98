/*
 * Checks the analytics events the safety reporter sends for a crash and for an ANR, both with and
 * without details of the ad on screen. A listener collects the events in the order they arrive,
 * and a property provider supplies a screen field. Four reports give four events, and their names,
 * ad types, impression ids and screens are compared position by position.
 */
package app.safety.analytics

import ad.impression.StaticImpressionId
import ads.session.AdNetwork
import ads.session.AdType
import analytics.core.EventListener
import app.event.AnalyticsEvent
import app.safety.info.SafetyInfoImpl
import event.providers.EventPropertyProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafetyEventReporterImplTest {

    @Test
    fun crashesAndAnrsCarryTheAdOrTypeNo() {
        val events = mutableListOf<AnalyticsEvent>()
        val screen = object : EventPropertyProvider {
            override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
                eventBuilder.putString("screen", "level")
            }
        }
        val reporter = SafetyEventReporterImpl(screen, object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                events += event
            }
        })
        val info = SafetyInfoImpl(StaticImpressionId("imp-5"), AdType.REWARDED, "cr", AdNetwork.MOPUB)
        reporter.reportCrash(info)
        // A null info still produces an event, with type no and no impression id.
        reporter.reportCrash(null)
        reporter.reportAnr(info)
        reporter.reportAnr(null)

        assertEquals(listOf("ad_crash", "ad_crash", "ad_anr", "ad_anr"), events.map { it.name })
        assertEquals(listOf("rewarded", "no", "rewarded", "no"), events.map { it.data.getString("type") })
        assertEquals(listOf("imp-5", null, "imp-5", null), events.map { it.data.getString("impression_id") })
        // The provider's screen field appears only on the ANR events, not on the crash events.
        assertEquals(listOf(null, null, "level", "level"), events.map { it.data.getString("screen") })
        // The network enum is written in lower case under networkName.
        assertEquals("mopub", events[0].data.getString("networkName"))
    }
}
