/*
 * Checks that leaving a game screen logs ad_screen_time naming the screen that was left. The test
 * answers the consent endpoint with an empty object, starts the program, inits the ads plugin and
 * records consent. It then waits for the facade's init before switching from menu to level, with
 * the Robolectric clock moved 3 seconds in between.
 */
package com.lorrafen.ads.unity

import ads.session.AdsFacade
import app.consent2.ConsentHost
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class AdsPluginScreenTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun theTimeOnEachGameScreenIsLoggedWhenTheGameLeavesIt() {
        server.answer("/api.php/gdpr", 200, "{}")
        val app = RuntimeEnvironment.getApplication()
        val consent = ConsentHost.start()
        val ads = AdsFacade[app]
        AdsPlugin.AdsInit("{}")
        consent.recordChoice("consent_easy", 1)
        // A zero timeout makes blockingAwait only check whether init has completed, so until keeps
        // polling while it returns false.
        ConsentHost.until("the ads started") { ads.initCompletable.blockingAwait(0, java.util.concurrent.TimeUnit.SECONDS) }

        AdsPlugin.SetAppScreen("menu")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        // Switching to level ends the menu screen, which is the screen the event must name.
        AdsPlugin.SetAppScreen("level")

        ConsentHost.until("the screen time") { "ad_screen_time" in ConsentHost.names() }
        assertEquals("menu", ConsentHost.event("ad_screen_time").data.getString("screen"))
    }
}
