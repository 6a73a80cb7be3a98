/*
 * Checks that UnityEvent.send hands UnityPlayer a message with the game object, the event name as
 * the method and its properties as a JSON argument; the message comes from the calling thread, or
 * from another thread when UnityPlugin.workerThreadEnabled is set.
 */
package zendesk.bridge

import com.lorrafen.unity.UnityPlugin
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityEventTest {

    @Before
    fun clear() = synchronized(UnityPlayer.messages) { UnityPlayer.messages.clear() }

    @After
    fun resetFlag() {
        // The flag is static, so it is reset to keep worker-thread mode out of later tests.
        UnityPlugin.workerThreadEnabled = false
    }

    private fun event() = UnityEvent("EStateChanged").apply { properties["state"] = 2 }

    @Test
    fun sendsTheEventAsAMessageToTheGameObject() {
        event().send("Bridge")

        val message = UnityPlayer.messages.single()
        assertEquals("Bridge", message.gameObject)
        assertEquals("EStateChanged", message.method)
        // Properties become a JSON object: state 2 is written as {"state":2}.
        assertEquals("{\"state\":2}", message.argument)
        assertSame(Thread.currentThread(), message.thread)
    }

    @Test
    fun sendsFromAWorkerThreadWhenThePluginSaysSo() {
        UnityPlugin.workerThreadEnabled = true
        event().send("Bridge")

        val deadline = System.currentTimeMillis() + 5000
        // The send is asynchronous in this mode, so the test polls every 10 ms for up to 5 seconds
        // before asserting.
        while (UnityPlayer.messages.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val message = UnityPlayer.messages.single()
        assertEquals("EStateChanged", message.method)
        assertNotSame(Thread.currentThread(), message.thread)
    }
}
