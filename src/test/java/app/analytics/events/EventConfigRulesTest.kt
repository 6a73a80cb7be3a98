/*
 * Checks the rules of EventConfigManager. At start, a cached config saved for a different app
 * version is dropped in favour of the shipped one, and the stored version becomes 1.0.1.
 * parseConfig treats a flag as on only when it is exactly "1", skips rows with an empty name, and
 * keeps the remaining rows in file order.
 */
package app.analytics.events

import android.os.Looper
import app.lifecycle.AppLifecycle
import e.a.identity.AppIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesEventStorage

@RunWith(RobolectricTestRunner::class)
class EventConfigRulesTest {

    @Test
    fun parsesFlagsByTheExactOneDropsNamelessRowsAndKeepsTheCacheOfTheSameAppVersionOnly() {
        val app = RuntimeEnvironment.getApplication()
        val settings = SharedPreferencesEventStorage(app)
        // Marks the cache as written by version 0.9, which does not match the app's version, so
        // old_event must not survive.
        settings.cachedAppVersion = "0.9"
        settings.configString = "EVENT_NAME,GDPR,ADJUST_TOKEN,ADJUST,FACEBOOK,FIREBASE,AGGREGATE,ETS,IMMEDIATE,AD_EVENT\nold_event,1,,1,1,1,1,1,1,1"
        val manager = EventConfigManager(app, AppLifecycle[app].identifier, AppIdentity[app], settings)
        // Idles the looper for up to five seconds until the initial config load completes.
        val end = System.currentTimeMillis() + 5000
        while (!manager.eventsCompletable.hasComplete() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse("another app version's cache is dropped", manager.isValidEvent("old_event"))
        assertTrue(manager.isValidEvent("ad_banner_loaded"))
        assertEquals("1.0.1", settings.cachedAppVersion)

        val config = manager.parseConfig(
            "EVENT_NAME,GDPR,ADJUST_TOKEN,ADJUST,FACEBOOK,FIREBASE,AGGREGATE,ETS,IMMEDIATE,AD_EVENT\n" +
                "a,1,tok,1,true,1,1,0, 1,1\n" +
                ",1,,1,1,1,1,1,1,1\n" +
                "b,0,,0,0,0,0,1,1,0\n" +
                "c,0,,0,0,0,1,0,0,0\n"
        )
        // The nameless second row is dropped, and a, b and c keep their order from the file.
        assertEquals(listOf("a", "b", "c"), config.eventInfoMap.keys.toList())
        val a = config.eventInfoMap.getValue("a")
        // In row a, FACEBOOK is "true" rather than "1" and ETS is 0, so only adjust and firebase
        // are counted.
        assertEquals(setOf("adjust", "firebase"), a.getServices())
        assertTrue(a.isGdprEvent() && a.isAdEvent() && a.hasAdjustToken())
        // Row a's IMMEDIATE value has a leading space, so it is not exactly "1".
        assertFalse("\" 1\" is not on", a.isImmediate())
        assertTrue(config.eventInfoMap.getValue("b").isImmediate())
        // Only rows a and c have AGGREGATE set to 1.
        assertEquals(setOf("a", "c"), config.eventsForAggregation)
    }
}
