/*
 * Checks that the first construction of SharedPrefsSettings copies values from two older
 * preference files into its own store and then deletes those files. It also checks that the stored
 * ad details and the interrupted flag are each handed out once. The older files are written with
 * commit, so they are on disk before the settings object is built. Every construction uses the
 * same app context, so each new instance sees what earlier ones wrote.
 */
package app.settings

import android.content.Context
import ads.session.AdNetwork
import ads.session.AdType
import ad.impression.StaticImpressionId
import app.safety.info.SafetyInfoImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedPrefsSettingsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Robolectric keeps shared preferences as XML files under the app's data directory, so whether
     * a file exists shows whether that store still exists.
     */
    private fun prefsFile(name: String) = File(app.applicationInfo.dataDir, "shared_prefs/$name.xml")

    @Test
    fun theOlderPreferenceFilesAreMovedInOnce() {
        app.getSharedPreferences("com.lorrafen.ads.EVENTS_SETTINGS", Context.MODE_PRIVATE).edit()
            .putBoolean("ad_fire_avg_time_7d", true).putBoolean("ad_fire_avg_click_7d", false)
            .putString("odd", "true").commit()
        app.getSharedPreferences("com.lorrafen.ads.ANALYTICS_SETTINGS", Context.MODE_PRIVATE).edit()
            .putLong("spent_time", 120L).putInt("KEY_SESSION_TO_SEND", 4)
            .putString("KEY_CURRENT_GROUP", "B").commit()
        assertTrue(prefsFile("com.lorrafen.ads.EVENTS_SETTINGS").exists())

        val settings: AppSettings = SharedPrefsSettings(app)
        assertTrue(settings.isEnabled("ad_fire_avg_time_7d"))
        assertFalse(settings.isEnabled("ad_fire_avg_click_7d"))
        assertFalse(settings.isEnabled("odd"))
        // The long spent_time comes back as count, the int KEY_SESSION_TO_SEND as sessionLimit,
        // and KEY_CURRENT_GROUP as abTestGroup.
        assertEquals(120L, settings.count)
        assertEquals(4, settings.sessionLimit)
        assertEquals("B", settings.abTestGroup)
        // Both older files must be deleted once their values have been moved.
        assertFalse(prefsFile("com.lorrafen.ads.EVENTS_SETTINGS").exists())
        assertFalse(prefsFile("com.lorrafen.ads.ANALYTICS_SETTINGS").exists())

        // later starts find no old files and keep what is stored now
        settings.abTestGroup = "C"
        assertEquals("C", SharedPrefsSettings(app).abTestGroup)

        // the shown ad's details and the interrupted flag are read once
        settings.config = SafetyInfoImpl(StaticImpressionId("i-1"), AdType.REWARDED, "cr", AdNetwork.MOPUB)
        settings.isActive = true
        val again = SharedPrefsSettings(app)
        // The read builds a new object, so this assertion relies on SafetyInfoImpl comparing by
        // value.
        assertEquals(SafetyInfoImpl(StaticImpressionId("i-1"), AdType.REWARDED, "cr", AdNetwork.MOPUB), again.config)
        assertNull(again.config)
        assertTrue(again.isActive)
        assertFalse(again.isActive)
    }
}
