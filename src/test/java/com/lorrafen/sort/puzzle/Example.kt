package com.lorrafen.sort.puzzle

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import abtest.AbTestManager
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import com.lorrafen.abtest.unity.AbTestPlugin
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.rate.unity.RateDialogPlugin
import com.lorrafen.unity.UnityUtils
import e.a.identity.AppIdentity
import com.unity3d.player.UnityPlayer
import config.settings.StoredConfig
import gameserver.GameServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rate.RateManager
import zendesk.support.Support

/**
 * The example: plays Android's part (the launcher from the manifest) and the Unity game's part
 * (calls to the plugins), and prints what comes back to the game.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // what the start does until the start's own area is in the build
        AppLifecycle[app]
        AppIdentity[app]

        println("== the game starts its lifecycle plugin")
        LifecyclePlugin.LifecycleInit("{\"unityObject\":\"Lifecycle\"}")

        println("== Android starts the launcher from the manifest")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launcher)
        val next = shadowOf(splash).nextStartedActivity
        println("${launcher.component!!.shortClassName} started ${next.component!!.className}, finishing: ${splash.isFinishing}")
        val game = start(next)
        println("the game runs in ${UnityPlayer.currentActivity?.javaClass?.simpleName}, session ${LifecyclePlugin.GetCurrentSessionId()}")

        println("== the game calls the plugins")
        UnityUtils.setStatusBarColor(32, 64, 96)
        idle()
        println("status bar colour: #%06X".format(game.window.statusBarColor and 0xFFFFFF))
        Support.updatedRequests["ticket-1"] = 2
        UnityUtils.getRequestUpdates("SupportBridge", "OnTicketUpdates")
        idle()

        println("== the game's server sends the config, which turns the rate dialog on")
        val server = GameServer.start()
        server.answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt("{\"rate\":{\"enabled\":1," +
            "\"start\":2,\"interval\":5,\"limit\":3,\"title\":\"Enjoying the puzzles?\",\"message\":\"Rate the game\",\"ok\":\"Rate\"}}"))
        ConfigManager[app]
        val rateManager = RateManager[app]
        val deadline = System.currentTimeMillis() + 10000
        while (!rateManager.config.isEnabled && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
        RateDialogPlugin.RateDialogInit("{\"unityObject\":\"RateDialog\"}")
        println("== the game reaches two moments to ask for a rating")
        repeat(2) { RateDialogPlugin.ShowRateDialog() }
        idle()
        start(shadowOf(game).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        println("dialog: ${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text} / " +
            "${dialog.findViewById<TextView>(android.R.id.message)?.text} [${dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text}] " +
            "[${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}]")
        println("the player taps ${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        server.close()

        println("== the game starts its A/B test plugin and applies a group")
        AbTestManager[app]
        AbTestPlugin.AbTestInit("{\"unityObject\":\"AbTest\"}")
        AbTestPlugin.ApplyAbGroup("board_size", "large")
        val abDeadline = System.currentTimeMillis() + 10000
        while (UnityPlayer.messages.none { it.argument.contains("board_size") } && System.currentTimeMillis() < abDeadline) {
            idle()
            Thread.sleep(10)
        }
        println("group of board_size: ${AbTestPlugin.GetAbTestGroup("board_size")}, module ${AbTestPlugin.GetModuleVersion()}")

        println("== messages the game received")
        UnityPlayer.messages.forEach { println(it) }
    }
}
