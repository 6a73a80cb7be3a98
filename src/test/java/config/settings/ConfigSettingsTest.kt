/*
 * Checks that ConfigSettings emits only configs it can decrypt, and that building it moves an
 * older shared preferences file to the new name. Encrypted input comes from StoredConfig.encrypt,
 * which uses ConfigSettings' own key.
 */
package config.settings

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigSettingsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun keepsOnlyConfigsItCanReadAndGivesThemDecrypted() {
        val settings = ConfigSettings(app)
        val seen = mutableListOf<String>()
        // The observer gets an empty string before anything is saved, so the expected list starts
        // with it.
        settings.observeConfig().subscribe { seen += it }

        settings.saveConfig(StoredConfig.encrypt("{\"rate\":{}}"))
        try {
            // Plain text cannot be decrypted, so saveConfig throws and nothing reaches the
            // observer.
            settings.saveConfig("not encrypted")
            fail()
        } catch (expected: Exception) {
        }

        assertEquals(listOf("", "{\"rate\":{}}"), seen)
    }

    @Test
    fun theLegacyFileIsRenamedAndAnOldConfigDroppedOnce() {
        val prefsDir = File(app.filesDir.parent, "shared_prefs").apply { mkdirs() }
        // The old file exists before ConfigSettings is built, and it is gone right after
        // construction, so the move happens during construction.
        File(prefsDir, "com.lorrafen.consent.CONFIG_SETTINGS.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map><string name=\"config\">old</string></map>"
        )

        val settings = ConfigSettings(app)

        assertFalse(File(prefsDir, "com.lorrafen.consent.CONFIG_SETTINGS.xml").exists())
        val prefs = app.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE)
        assertFalse(prefs.contains("config"))
        // After the move, the old "config" entry is dropped and the stored version reads 2.
        assertEquals(2, prefs.getInt("stored_config_version", 0))
        assertEquals("", settings.observeConfig().blockingFirst())
    }
}
