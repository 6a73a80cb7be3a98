package app.events.dispatch

import adjust.AdjustTracker
import analytics.core.ets.EtsTrackerImpl
import android.os.Bundle
import android.os.Looper
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import com.unity3d.player.SorterUnityActivity
import config.settings.ConfigSettings
import config.settings.StoredConfig
import e.a.e.a.sync.EtsEvent
import e.a.identity.AppIdentity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventCleanUpManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun storedNames(): List<String> = app.openOrCreateDatabase("easy_analytics_ets.db", 0, null)
        .rawQuery("SELECT name FROM events ORDER BY name", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    private fun waitFor(expected: List<String>) {
        val end = System.currentTimeMillis() + 30000
        while (storedNames() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, storedNames())
    }

    @Test
    fun aNewSessionDeletesTheEventsOlderThanTheirLifetime() {
        ConfigSettings(app).saveConfig(StoredConfig.encrypt("{\"analytics\":{\"ets\":{\"ets_enable\":1,\"event_lt\":2}}}"))
        AppLifecycle[app]
        AppIdentity[app]
        ConfigManager[app]
        AdjustTracker(app)
        val tracker = EtsTrackerImpl(app, "com.lorrafen.sort.puzzle", false)
        val end = System.currentTimeMillis() + 30000
        while (!(tracker.eventController as RegisterEventControllerImpl).configManager.config.isEnabled && System.currentTimeMillis() < end) Thread.sleep(10)

        val now = System.currentTimeMillis()
        tracker.track(EtsEvent("three_days_old", Bundle(), now - TimeUnit.DAYS.toMillis(3), false, false))
        tracker.track(EtsEvent("one_day_old", Bundle(), now - TimeUnit.DAYS.toMillis(1), false, false))
        waitFor(listOf("one_day_old", "three_days_old"))

        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        waitFor(listOf("one_day_old"))
    }
}
