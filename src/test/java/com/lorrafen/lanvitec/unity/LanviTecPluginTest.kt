package com.lorrafen.lanvitec.unity

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import app.util.LanviTecSdk
import com.lorrafen.lanvitec.ui.DialogLanviTecActivity
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import gameserver.GameServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theGameShowsADueCampaignAndHearsItShownThenClosed() {
        val app = RuntimeEnvironment.getApplication()
        // four sessions so far: the game starts the fifth, when the campaign is due (start 3, every 2)
        app.getSharedPreferences("KVJ5VpNVXuKEA2pL", 0).edit().putInt("wemkePJ82HMtV4dE", 4).commit()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val server = GameServer.start()
        AppLifecycle[app]
        // the advertising id is known before the SDK starts, so the impression carries it
        AppIdentity[app].getAdInfoId().blockingGet()
        ConfigManager[app].settingsStorage.saveConfig(StoredConfig.encrypt("""{"main":{"enabled":1,"campaigns":[{
            "promo_type":"dialog","promo_id":"d1","s_start":3,"s_interval":2,"s_count":2,"app_package_name":"com.other.game",
            "click_url":"${server.url()}/click","impression_url":"${server.url()}/impression","campaign_url":"${server.url()}/page",
            "title":"Another puzzle","message":"Try it","close_btn":"No","action_btn":"Go"}]}}"""))
        LanviTecSdk[app]

        LanviTecPlugin.LanviTecInit("{\"unityObject\":\"Promo\"}")
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        idle()
        assertTrue(LanviTecPlugin.LanviTecShow())
        assertFalse("one request per session", LanviTecPlugin.LanviTecShow())

        Robolectric.buildActivity(DialogLanviTecActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
        idle()
        assertTrue(server.await("/impression", 1, 5000).query.contains("gps_adid="))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        assertEquals(
            listOf("Promo.ELanviTecCallbackChanged {\"state\":\"shown\"}", "Promo.ELanviTecCallbackChanged {\"state\":\"closed\"}"),
            UnityPlayer.messages.filter { it.gameObject == "Promo" }.map { "${it.gameObject}.${it.method} ${it.argument}" }
        )
        assertEquals("3.10.1", LanviTecPlugin.GetModuleVersion())
        server.close()
    }
}
