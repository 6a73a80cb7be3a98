/*
 * Checks that JsonWrapper reads strings and booleans with empty defaults for missing keys, and
 * that malformed input fails with a message built from the prefix and the text.
 */
package zendesk.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonWrapperTest {

    @Test
    fun readsValuesAndDefaultsForMissingOnes() {
        val json = JsonWrapper.fromStringOrThrow("{\"name\":\"box\",\"on\":true,\"none\":null}", "ads")

        assertEquals("box", json.getString("name"))
        assertTrue(json.getBoolean("on"))
        assertEquals("", json.getString("missing"))
        assertFalse(json.getBoolean("missing"))
        // A key holding JSON null counts as having no value.
        assertFalse(json.hasValue("none"))
        // Empty input gives an empty object, not an error.
        assertEquals("{}", JsonWrapper.fromStringOrThrow("", "ads").toString())
    }

    @Test
    fun malformedJsonFailsWithThePrefixAndTheInput() {
        try {
            JsonWrapper.fromStringOrThrow("{oops", "ShowAd")
            fail()
        } catch (e: RuntimeException) {
            // The message is the second argument, a colon and a space, then the raw input:
            // "ShowAd" and "{oops" give "ShowAd: {oops".
            assertEquals("ShowAd: {oops", e.message)
        }
    }
}
