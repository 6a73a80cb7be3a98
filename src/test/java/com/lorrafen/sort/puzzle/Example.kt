package com.lorrafen.sort.puzzle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.lifecycle.AppLifecycle
import com.lorrafen.analytics.unity.AnalyticsPlugin
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.unity.UnityUtils
import e.a.identity.AppIdentity
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

        println("== the game calls the analytics plugin")
        AnalyticsPlugin.AnalyticsInit("{\"logs\":false}")
        println("analytics module version: ${AnalyticsPlugin.GetModuleVersion()}")
        AnalyticsPlugin.AnalyticsSetProperty("player_type", "casual")
        AnalyticsPlugin.AnalyticsSendEvent("level_done", "{\"level\":3}")
        idle()

        println("== messages the game received")
        UnityPlayer.messages.forEach { println(it) }
    }
}
