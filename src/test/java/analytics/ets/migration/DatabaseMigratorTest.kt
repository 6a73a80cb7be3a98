/*
 * Checks that the migrator deletes the old database on a first run and records version 2 in the
 * settings preferences, and that a later run, once version 2 is stored, leaves a new database of
 * that name in place.
 */
package analytics.ets.migration

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseMigratorTest {

    @Test
    fun dropsTheOldDatabaseOnceAndRecordsVersionTwo() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("com.lorrafen.analytics.ets.SETTINGS", Context.MODE_PRIVATE)
        app.openOrCreateDatabase("easy_analytics_aws.db", 0, null).close()

        DatabaseMigrator(app).migrate(prefs)
        val end = System.currentTimeMillis() + 5000
        // The version key appears asynchronously, so the test polls for up to five seconds before
        // asserting.
        while (!prefs.contains("KEY_VERSION_CODE") && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(2, prefs.getInt("KEY_VERSION_CODE", 0))
        assertFalse(app.getDatabasePath("easy_analytics_aws.db").exists())

        // once on version 2, a database of that name is left alone
        app.openOrCreateDatabase("easy_analytics_aws.db", 0, null).close()
        DatabaseMigrator(app).migrate(prefs)
        // The second run leaves nothing to poll for, so a fixed pause gives it time to act before
        // the file is checked.
        Thread.sleep(300)
        assertTrue(app.getDatabasePath("easy_analytics_aws.db").exists())
    }
}
