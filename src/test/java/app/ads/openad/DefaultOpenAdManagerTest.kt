package app.ads.openad

import ad.impression.id.ImpressionIdManager
import analytics.core.EventListener
import android.app.Activity
import android.os.Looper
import app.admob.openad.AdMobOpenAdLoader
import app.admob.openad.di.AdMobOpenAdDi
import app.ads.state.ListRetryStrategy
import app.ads.state.ToggleStateImpl
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.openad.analytics.OpenAdLogger
import app.openad.config.OpenAdConfigImpl
import app.openad.di.OpenAdContextImpl
import app.openad.di.OpenAdDependencies
import app.openad.logging.OpenAdLoadLoggerImpl
import app.openad.logging.di.OpenAdDependenciesImpl
import app.util.lazy.SystemTimeProvider
import event.providers.EventPropertyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultOpenAdManagerTest {

    @Test
    fun enabledItLoadsTheAppOpenAdShowsItOnTheResumedActivityAndLoadsTheNext() {
        val app = RuntimeEnvironment.getApplication()
        val lifecycle = AppLifecycle[app]
        Robolectric.buildActivity(Activity::class.java).setup()
        val events = mutableListOf<String>()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                events += event.name
            }
        }
        val commonInfo = object : EventPropertyProvider {
            override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {}
        }
        val tracker = OpenAdDependenciesImpl(SystemTimeProvider(), analytics, commonInfo)
        val network = NetworkManager.create(app)
        val manager = DefaultOpenAdManager(
            OpenAdDependencies(
                toggle = ToggleStateImpl(log = OpenAdLogger),
                analytics = ImpressionIdManager(OpenAdLogger),
                retryPolicy = ListRetryStrategy(listOf(1000L), network, lifecycle.appStateSource),
                config = OpenAdConfigImpl(false, "", listOf(1000L)),
                adLoader = AdMobOpenAdLoader(AdMobOpenAdDi(OpenAdContextImpl(app, SystemTimeProvider(), tracker))),
                statistics = OpenAdLoadLoggerImpl(tracker),
                calendar = SystemTimeProvider(),
                applicationTracker = lifecycle.appStateSource,
                activityTracker = lifecycle.activityTracker,
                connectionManager = network,
                stateHolder = OpenAdStateHolder()
            )
        )
        val states = mutableListOf<Int>()
        manager.getState().subscribe { states += it }

        manager.setConfig(OpenAdConfigImpl(true, "app-open-unit", listOf(1000L)))
        assertFalse(manager.canShow())
        manager.enable()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isLoaded())
        assertEquals(listOf(0, 1), states)

        assertTrue(manager.canShow())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 1, 2, 4, 0, 1), states)
        assertEquals(
            listOf(
                "ad_openads_request", "ad_openads_cached", "ad_openads_needed", "ad_openads_impression",
                "ad_openads_closed", "ad_openads_request", "ad_openads_cached"
            ), events
        )

        manager.disable()
        assertFalse(manager.canShow())
    }
}
