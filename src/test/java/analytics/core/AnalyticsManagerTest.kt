package analytics.core

import android.os.Looper
import app.config.ConfigManager
import app.consent2.ConsentManager
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import com.f2prateek.rx.preferences2.Preference
import com.google.firebase.analytics.FirebaseAnalytics
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun logged() = synchronized(FirebaseAnalytics.getInstance(app).logged) {
        FirebaseAnalytics.getInstance(app).logged.map { it.name }
    }

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun eventsAreFilteredByTheCsvAndHeldUntilConsentWhereItSaysSo() {
        GameServer.start().use {
            AppLifecycle[app]
            AppIdentity[app]
            val consent = ConsentManager.get(app)
            ConfigManager[app]
            Analytics.subscribe(AnalyticsManager[app])

            // config_loaded needs no consent; ab_group does; the third name is not in the events CSV
            for (name in listOf("config_loaded", "ab_group", "not_in_the_csv")) {
                Analytics.onEvent(AnalyticsEvent.AnalyticsEventBuilder(name).putString("k", "v").build())
            }
            until { "config_loaded" in logged() }
            Thread.sleep(200)
            assertEquals(listOf("config_loaded"), logged())

            @Suppress("UNCHECKED_CAST")
            (consent.consentEasyState as Preference<Int>).set(1)
            until { "ab_group" in logged() }
            assertEquals(listOf("config_loaded", "ab_group"), logged())
        }
    }
}
