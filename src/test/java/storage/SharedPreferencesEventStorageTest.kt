/*
 * Checks, under Robolectric, that the storage numbers the calls for each event name from 1,
 * returns and then clears counts in aggregate, and keeps three cached strings across instances.
 */
package storage

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesEventStorageTest {

    private val storage = SharedPreferencesEventStorage(RuntimeEnvironment.getApplication())

    @Test
    fun countersAreReadOnceAndIndexesCountUp() {
        // Indexes count per name: level_start goes 1, then 2, while ad_shown starts again at 1.
        assertEquals(1, storage.getEventIndex("level_start"))
        assertEquals(2, storage.getEventIndex("level_start"))
        assertEquals(1, storage.getEventIndex("ad_shown"))

        // A name that was never counted comes back as 0; reading level_start's count of 2 also
        // clears it, as the next line's 0 shows.
        assertEquals(mapOf("level_start" to 2, "missing" to 0), storage.aggregate(setOf("level_start", "missing")))
        assertEquals(mapOf("level_start" to 0), storage.aggregate(setOf("level_start")))
    }

    @Test
    fun theEventsCsvCacheIsKept() {
        storage.configString = "name,trackers"
        storage.etag = "\"v2\""
        storage.cachedAppVersion = "1.0.1"

        // A second instance on the same application reads the values back, so they live in the
        // preferences, not in the object.
        val again = SharedPreferencesEventStorage(RuntimeEnvironment.getApplication())
        assertEquals("name,trackers", again.configString)
        assertEquals("\"v2\"", again.etag)
        assertEquals("1.0.1", again.cachedAppVersion)
    }
}
