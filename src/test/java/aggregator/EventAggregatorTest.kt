package aggregator

import analytics.core.Analytics
import analytics.core.EventListener
import android.os.Looper
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import com.unity3d.player.SorterUnityActivity
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesEventStorage
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EventAggregatorTest {

    private val sent = CopyOnWriteArrayList<String>()

    private fun waitForSent(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (sent.size < count && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(sent.toString(), count, sent.size)
    }

    @Test
    fun sendsTheCountersAsOneAdCountEventWhenASessionStartsAndWhenItMayStop() {
        val app = RuntimeEnvironment.getApplication()
        Analytics.subscribe(object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                sent += "${event.name} ${event.data.keySet().sorted().map { "$it=${event.data.get(it)}" }}"
            }
        })
        val settings = SharedPreferencesEventStorage(app)
        val network = NetworkManager.getInstance(app)
        val names = PublishSubject.create<Set<String>>()
        EventAggregator(network, AppLifecycle[app].identifier, settings, Analytics, names)
        settings.getEventIndex("ad_banner_loaded")
        settings.getEventIndex("ad_banner_loaded")
        names.onNext(setOf("ad_banner_loaded", "ad_interstitial_cached", "level_done"))

        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        waitForSent(1)
        val connection = network.networkType
        assertEquals("ad_count [banner_loaded=2, connection=$connection, inter_loaded=0, level_done=0]", sent[0])

        settings.getEventIndex("ad_interstitial_cached")
        game.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        waitForSent(2)
        assertEquals("ad_count [banner_loaded=0, connection=$connection, inter_loaded=1, level_done=0]", sent[1])
    }
}
