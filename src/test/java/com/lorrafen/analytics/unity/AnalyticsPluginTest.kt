/*
 * Checks that an event and a property the game passes to AnalyticsPlugin reach subscribers of the
 * Analytics hub. One listener implements both EventListener and PropertyStore and writes each call
 * as a string into a list. The test keeps only the game's two entries, since the program adds its
 * own properties to the same list.
 */
package com.lorrafen.analytics.unity

import analytics.core.Analytics
import analytics.core.EventListener
import analytics.core.PropertyStore
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsPluginTest {

    @Test
    fun theGamesEventsAndPropertiesReachTheAnalyticsHub() {
        // The app lifecycle is set up for the application before the plugin is used.
        AppLifecycle[RuntimeEnvironment.getApplication()]
        val received = mutableListOf<String>()
        Analytics.subscribe(object : EventListener, PropertyStore {
            override fun onEvent(event: AnalyticsEvent) {
                // Keys are sorted so the string doesn't depend on bundle order. Each value is read
                // with getString, so the JSON number 3 and boolean true must reach the hub as
                // text.
                received += "${event.name} ${event.data.keySet().sorted().map { "$it=${event.data.getString(it)}" }}"
            }

            override fun setProperty(name: String, value: String) {
                received += "$name=$value"
            }
        })

        AnalyticsPlugin.AnalyticsInit("{\"logs\":true}")
        AnalyticsPlugin.AnalyticsSendEvent("level_done", "{\"level\":3,\"mode\":\"hard\",\"perfect\":true}")
        AnalyticsPlugin.AnalyticsSetProperty("player_type", "casual")

        // the program's own properties (device, modules) come in beside the game's
        assertEquals(listOf("level_done [level=3, mode=hard, perfect=true]", "player_type=casual"),
            received.filter { it.startsWith("level_done") || it.startsWith("player_type") })
        // The module version is a fixed string the plugin reports.
        assertEquals("3.10.1", AnalyticsPlugin.GetModuleVersion())
    }
}
