/*
 * Checks each id that AppIdentity gives for the Robolectric application, idling the main looper
 * while the asynchronous ones arrive.
 */
package e.a.identity

import android.os.Looper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AppIdentityTest {

    /**
     * Subscribes, then idles the main looper every 10 ms until a value arrives or 5 s pass; with
     * no value, the !! throws and fails the test.
     */
    private fun <T : Any> io.reactivex.Single<T>.await(): T {
        var value: T? = null
        subscribe { v -> value = v }
        val deadline = System.currentTimeMillis() + 5000
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun givesTheDeviceIdsAndTheAppId() {
        val identity = AppIdentity[RuntimeEnvironment.getApplication()]

        // UUID.fromString throws on anything that is not a UUID string, and that is the whole
        // check.
        UUID.fromString(identity.getAdInfoId().await())
        assertEquals(22, identity.getFirebaseId().await().length)
        assertEquals("com.lorrafen.sort.puzzle", identity.getEasyAppId().await())
        // waitForIds completes with no value, so toSingleDefault turns its completion into true
        // for await.
        assertTrue(identity.waitForIds().toSingleDefault(true).await())

        // the attribution id comes once Adjust's first session is answered; the lookup retries until then
        Adjust.onCreate(AdjustConfig(RuntimeEnvironment.getApplication(), "token", AdjustConfig.ENVIRONMENT_SANDBOX))
        Adjust.onResume()
        // Adjust is started only here, after the other ids, and the id AppIdentity returns must
        // equal Adjust's own adid.
        assertEquals(Adjust.getAdid(), identity.getAdjustId().await())
    }
}
