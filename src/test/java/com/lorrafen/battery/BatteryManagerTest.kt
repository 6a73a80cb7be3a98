/*
 * Checks that BatteryManager reports one ad_battery_consumption event per completed foreground
 * interval, with the battery state at its start and end. The test fakes battery broadcasts as
 * sticky intents and stores a consumption config with a 30 second interval before the manager is
 * created. It then moves the main looper's clock through 45 seconds in the foreground, ending in
 * the background. A listener on the Analytics hub keeps only ad_battery events, held in a
 * copy-on-write list so they can be added and read from different threads.
 */
package com.lorrafen.battery

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager as Battery
import android.os.Looper
import analytics.core.Analytics
import analytics.core.EventListener
import app.config.ConfigManager
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import org.junit.Assert.assertEquals
import gameserver.GameServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BatteryManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    // the config fetch that the config manager starts goes to the local server
    private val server = GameServer.start()

    @After
    fun close() = server.close()

    /**
     * Sends a sticky battery intent. The level is out of a scale of 100, the temperature is in
     * tenths of a degree, health is good and the plug type is given; 0 means unplugged.
     */
    private fun battery(level: Int, plugged: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(Battery.EXTRA_LEVEL, level).putExtra(Battery.EXTRA_SCALE, 100)
        .putExtra(Battery.EXTRA_TEMPERATURE, 312).putExtra(Battery.EXTRA_HEALTH, Battery.BATTERY_HEALTH_GOOD)
        .putExtra(Battery.EXTRA_PLUGGED, plugged))

    /**
     * Runs the main looper's due tasks while advancing its clock by the given seconds.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun eachForegroundIntervalIsReportedWithTheBatteryItUsed() {
        AppLifecycle[app]
        AppIdentity[app]
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe(object : EventListener {
            // the program's other modules send their own events beside these
            override fun onEvent(event: AnalyticsEvent) { if (event.name.startsWith("ad_battery")) events += event }
        })
        // The sticky broadcast is in place before the manager starts, so the interval's start
        // level is 80.
        battery(80, 0)
        // The consumption config, enabled with a 30 second interval, is saved before
        // BatteryManager is created.
        ConfigManager[app].settingsStorage.saveConfig(
            StoredConfig.encrypt("{\"battery\":{\"consumption\":{\"enabled\":1,\"interval\":30}}}"))
        BatteryManager[app]

        val game = Robolectric.buildActivity(Activity::class.java).setup()
        // The first interval covers 10 plus 20 seconds. Just before it closes at 30 the level
        // drops to 76 on AC power, which gives the end level and charger 1, the AC plug constant.
        idleFor(10)
        battery(76, Battery.BATTERY_PLUGGED_AC)
        idleFor(20)
        // The second interval gets only 15 seconds before the pause and stop, short of its 30.
        battery(75, 0)
        idleFor(15)
        // the second interval is cut short by the background and is dropped
        game.pause().stop()
        // A minute in the background gives any pending report time to fire; none may appear for
        // the cut interval.
        idleFor(60)

        // Exactly one event is expected, from the first interval.
        assertEquals(listOf("ad_battery_consumption"), events.map { it.name })
        val data = events[0].data
        // foreground_length_1s runs on the wall clock, which the test does not move
        assertEquals("30 80 76 31.2 31.2 good 1", listOf("time_1s", "battery_level_start",
            "battery_level_end", "battery_temperature_start", "battery_temperature_end", "battery_health", "charger")
            .joinToString(" ") { data.get(it).toString() })
        assertEquals(true, data.containsKey("connection") && data.containsKey("foreground_length_1s"))
    }
}
