/*
 * Drives UnityUtils against a Robolectric-built SorterUnityActivity and checks three effects: the
 * started ticket-list intent and its custom fields, the messages queued on UnityPlayer.messages,
 * and the window's status bar color. startGame runs before each test and sets up AppIdentity,
 * builds the activity, then empties the shared message list and Support.updatedRequests so no test
 * sees another's entries. Work that UnityUtils posts to the main looper runs only when a test
 * idles that looper, either directly or through idleUntil.
 */
package com.lorrafen.unity

import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import com.zendesk.service.ErrorResponse
import e.a.identity.AppIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.bridge.UpdatesCallback
import zendesk.support.CustomField
import zendesk.support.ScreenIntentBuilder
import zendesk.support.Support
import zendesk.support.request.RequestConfiguration
import zendesk.support.requestlist.RequestListActivity

@RunWith(RobolectricTestRunner::class)
class UnityUtilsTest {

    private lateinit var game: SorterUnityActivity

    @Before
    fun startGame() {
        AppIdentity[RuntimeEnvironment.getApplication()]
        game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()
        synchronized(UnityPlayer.messages) { UnityPlayer.messages.clear() }
        Support.updatedRequests.clear()
    }

    /**
     * Idles the main looper every 10 ms until condition holds or 5 s pass; it returns quietly on
     * timeout, so the assertion after it is what fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun opensTheTicketListWithTheDeviceAndGameFields() {
        UnityUtils.showRequestList("{\"360000999000\":\"level 7\"}")

        val started = shadowOf(game)
        var intent = started.peekNextStartedActivity()
        // The activity can be started only after posted work runs, so the first peek may give null
        // and is retried until an intent appears.
        idleUntil { intent = started.peekNextStartedActivity(); intent != null }

        assertEquals(RequestListActivity::class.java.name, intent!!.component!!.className)
        val config = intent!!.getSerializableExtra(ScreenIntentBuilder.EXTRA_CONFIGURATION) as RequestConfiguration
        // Field ids become Long keys, so the lookups below must use Long literals.
        val fields = config.customFields.associate { it.id to it.value }
        assertEquals("level 7", fields[360000999000L])
        assertEquals("1.0.1", fields[360000890271L])
        assertEquals(android.os.Build.MODEL, fields[360000836112L])
        assertTrue((fields[360000890111L] as String).isNotEmpty())
    }

    @Test
    fun sendsTheNumberOfUpdatedTicketsToTheGame() {
        Support.updatedRequests["t1"] = 3
        Support.updatedRequests["t2"] = 1

        UnityUtils.getRequestUpdates("Support", "OnTicketUpdates")
        shadowOf(Looper.getMainLooper()).idle()

        val message = UnityPlayer.messages.single()
        assertEquals("Support", message.gameObject)
        assertEquals("OnTicketUpdates", message.method)
        // Two tickets with 3 and 1 updates give "2", the number of entries, not the sum 4.
        assertEquals("2", message.argument)
    }

    @Test
    fun aFailedUpdateRequestSendsMinusOne() {
        // onError is called directly and the message is read with no looper idle, so its message
        // is queued at once.
        UpdatesCallback(UnityUtils.UpdatesRequest("Support", "OnTicketUpdates")).onError(ErrorResponse { "offline" })

        assertEquals("-1", UnityPlayer.messages.single().argument)
    }

    @Test
    fun setsAndResetsTheStatusBarColor() {
        val original = game.window.statusBarColor

        UnityUtils.setStatusBarColor(10, 20, 30)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.rgb(10, 20, 30), game.window.statusBarColor)

        UnityUtils.setStatusBarColor(40, 50, 60)
        // Both changes are queued before a single idle, and the reset runs after the 40, 50, 60
        // set, so the window ends on its original color.
        UnityUtils.resetStatusBarColor()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(original, game.window.statusBarColor)
    }
}
