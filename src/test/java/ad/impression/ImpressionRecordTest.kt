/*
 * Two checks of the impression code: renewing an id yields a different one, and fillEvent writes
 * an impression's id, network, ad unit and revenue into an event. The second shows that
 * ImpressionStreamImpl passes on items only from the upstream it currently holds, switching when
 * it is replaced and stopping when it is null.
 */
package ad.impression

import ad.impression.id.ImpressionIdManager
import ads.core.EasyAdsModule
import ads.session.AdNetwork
import ads.session.AdType
import app.event.AnalyticsEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImpressionRecordTest {

    @Test
    fun anImpressionWritesItsIdNetworkAndRevenue() {
        val ids = ImpressionIdManager(EasyAdsModule)
        val first = ids.getId()
        ids.renewId()
        assertNotEquals(first, ids.getId())

        val record = ImpressionRecord(AdType.BANNER, ids.getId(), 0.002, 10L, 3000L, AdNetwork.ADMOB, "unit-1")
        val event = AnalyticsEvent.AnalyticsEventBuilder("ad_show").also(record::fillEvent).build()
        // Revenue 0.002 is read back as the string "0.002"; no creative id was given, so "unknown"
        // is expected.
        assertEquals(
            listOf(ids.getId().id, "admob", "unit-1", "0.002", "unknown"),
            listOf("impression_id", "networkName", "adunit", "revenue", "creativeId").map { event.data.getString(it) }
        )
    }

    @Test
    fun theStreamFollowsOnlyItsLatestUpstream() {
        fun source(subject: PublishSubject<ImpressionData2>) = object : ImpressionStream {
            override val impressions: Observable<ImpressionData2> = subject
        }
        val old = PublishSubject.create<ImpressionData2>()
        val new = PublishSubject.create<ImpressionData2>()
        val stream = ImpressionStreamImpl()
        val seen = mutableListOf<String>()
        // Subscribed before any upstream is set, so the stream exists without one.
        stream.impressions.subscribe { seen += (it as ImpressionRecord).adUnit }
        fun record(unit: String) = ImpressionRecord(AdType.REWARDED, StaticImpressionId(unit), 0.0, 0L, 0L, AdNetwork.MOPUB, unit)

        stream.upstream = source(old)
        old.onNext(record("a"))
        stream.upstream = source(new)
        old.onNext(record("b"))
        new.onNext(record("c"))
        stream.upstream = null
        new.onNext(record("d"))
        // "b" came from the old subject after the switch and "d" after clearing, so neither
        // arrives.
        assertEquals(listOf("a", "c"), seen)
    }
}
