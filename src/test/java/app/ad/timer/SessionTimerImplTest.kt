/*
 * Starts the game through the ads host against a local server that serves an empty config. The
 * test advances the main looper by 30 seconds while the game is in the foreground, then pauses and
 * stops it. It checks that the stored count grew by at least 30 but by less than 60.
 */
package app.ad.timer

import android.os.Looper
import app.consent2.ConsentHost
import app.settings.SharedPrefsSettings
import com.lorrafen.ads.unity.AdsHost
import androidx.test.platform.app.InstrumentationRegistry
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SessionTimerImplTest {

    companion object {
        /**
         * One server serves the whole class: it is started before the first test and closed after
         * the last.
         */
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theSecondsInTheForegroundAfterTheAdsStartAreCounted() {
        val game = AdsHost.start()
        val settings = SharedPrefsSettings(RuntimeEnvironment.getApplication())
        // The count is measured against its value before start, since stored settings may already
        // hold time.
        val before = settings.count

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(game)
            callActivityOnStop(game)
        }
        // The count is written only after the stop, so the test polls for it instead of checking
        // at once.
        ConsentHost.until("the time counted") { settings.count >= before + 30 }
        // The upper bound keeps the counted time close to the 30 seconds the looper was advanced.
        assertTrue(settings.count < before + 60)
    }
}
