/*
 * Posts JSON through the task to the test server and reads back what its callback received. The
 * post helper starts the task and idles the main looper until the callback fires, so each call
 * returns only once the task has finished or five seconds have passed. Two queued answers, 200
 * then 500, make the first post succeed and the second fail. The empty-body post comes last and
 * must never reach the server.
 */
package events.post

import android.os.Looper
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.manager.events.BaseEventsManager

@RunWith(RobolectricTestRunner::class)
class HttpPostTaskTest {

    /** Posts through the task and returns what its callback was told. */
    private fun post(url: String, json: String): Pair<Boolean, ArrayList<*>> {
        // Written by the callback and polled by the loop. If it is still null at the deadline, the
        // !! throws.
        var answer: Pair<Boolean, ArrayList<*>>? = null
        val callback = object : BaseEventsManager.EventsSendCallback {
            override fun onCallback(success: Boolean, extras: ArrayList<*>) { answer = success to extras }
        }
        // The arguments go in as JSON, URL, then the extras list that the callback is expected to
        // hand back unchanged.
        HttpPostTask(callback).execute(json, url, arrayListOf("batch-1"))
        val end = System.currentTimeMillis() + 5000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return answer!!
    }

    @Test
    fun postsTheJsonAndReportsOnlyA200AsSuccessWithItsExtras() {
        GameServer.start().use { server ->
            server.answer("/events", 200, "ok")
            server.answer("/events", 500, "down")

            assertEquals(true to arrayListOf("batch-1"), post("${server.url()}/events", "{\"e\":1}"))
            val sent = server.requests("/events").single()
            assertEquals("POST", sent.method)
            assertEquals("application/json", sent.headers["content-type"])
            assertEquals("{\"e\":1}", sent.text())

            assertEquals(false to arrayListOf("batch-1"), post("${server.url()}/events", "{\"e\":2}"))
            assertEquals("an empty body is refused before any request", false, post("${server.url()}/events", "").first)
            // Only two requests arrived, so the empty-body post was never sent.
            assertEquals(2, server.requests("/events").size)
        }
    }
}
