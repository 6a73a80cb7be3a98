package com.lorrafen.ads.unity

import ads.session.AdsFacade
import app.consent2.ConsentHost
import com.unity3d.player.SorterUnityActivity
import config.settings.StoredConfig
import gameserver.GameServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The game's side of the ads tests: its server with an ads config, its activity, consent and AdsInit. */
object AdsHost {

    /** Starts the game's server answering consent and the remote config with the given "ads" object (and other keys). */
    fun serve(ads: String, more: String = ""): GameServer = GameServer.start().apply {
        answer("/api.php/gdpr", 200, "{}")
        // Only a request whose body holds the config marker gets this answer. The reply is
        // encrypted the same way as the stored config. `more` is added after the ads object, so it
        // must begin with a comma.
        answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt("{\"ads\":$ads$more}"))
    }

    /** The game's activity resumed, consent given and the ads started. */
    fun start(): SorterUnityActivity {
        val consent = ConsentHost.start()
        val ads = AdsFacade[RuntimeEnvironment.getApplication()]
        val activity = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()
        // AdsInit comes before the consent choice. The ads start only once consent is recorded.
        AdsPlugin.AdsInit("{}")
        consent.recordChoice("consent_easy", 1)
        // blockingAwait(0) does not wait, so `until` keeps polling until the init has completed.
        ConsentHost.until("the ads started") { ads.initCompletable.blockingAwait(0, TimeUnit.SECONDS) }
        return activity
    }
}
