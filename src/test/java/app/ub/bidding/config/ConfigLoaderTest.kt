/*
 * Each load builds a fresh dependency graph from ConfigModule over a small core registry that
 * holds the application, a fixed clock and a network monitor. It then asks that graph for a
 * ConfigLoader and waits up to 20 seconds for the callback's result. The local game server is
 * started once and shared by all the tests. They stay apart by using a different publisher key
 * each, and so a different path.
 */
package app.ub.bidding.config

import android.app.Application
import com.smaato.sdk.core.di.DiConstructor
import com.smaato.sdk.core.di.DiRegistry
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.util.CurrentTimeProvider
import com.smaato.sdk.core.util.Either
import com.smaato.sdk.ub.config.Configuration
import com.smaato.sdk.ub.config.Error
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** ConfigModule's loader fetches a publisher's configuration file of the day and hands the load request its outcome. */
@RunWith(RobolectricTestRunner::class)
class ConfigLoaderTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer.start()
        }
    }

    private fun load(key: String): Either<Configuration, ConfigException> {
        val app = RuntimeEnvironment.getApplication()
        // The clock is fixed so that the day parameter of the request can be known in advance.
        val clock = object : CurrentTimeProvider() {
            override fun currentMillisUtc() = 1_700_000_000_123L
        }
        val core = DiRegistry.of { registry ->
            registry.registerFactory(Application::class.java) { app }
            registry.registerFactory(CurrentTimeProvider::class.java) { clock }
            registry.registerFactory(NetworkStateMonitor::class.java) { NetworkStateMonitor(app) }
        }
        val results = LinkedBlockingQueue<Either<Configuration, ConfigException>>()
        // ConfigModule's registry is combined with the core one, so its bindings can obtain the
        // application, the clock and the monitor.
        DiConstructor.create(core, DiRegistry.of(ConfigModule.INSTANCE)).get(ConfigLoader::class.java).load(key) { results.add(it) }
        // poll returns null on timeout, and the non-null assertion then fails the test instead of
        // leaving it hanging.
        return results.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun aLoadFetchesTheFileOfTheDayAndHandsOnItsConfiguration() {
        server.answer("/ub/config/pub1.cfg1", 200, """{"errorLoggingRate":{"creative":7}}""")
        // Worked day: 1_700_000_000_123 ms is 1_700_000_000 s, which is 80_000 s past
        // 1_699_920_000, and that value is 19675 whole days of 86_400 s.
        assertEquals(7, load("pub1").left()!!.errorLoggingRate.creative)
        // the day is the start of the clock's UTC day, in seconds
        assertEquals("tv=1699920000", server.requests("/ub/config/pub1.cfg1").single().query)
    }

    @Test
    fun anUnreadableFileIsACannotParseError() {
        server.answer("/ub/config/pub3.cfg1", 200, "not json")
        // A 200 whose body is not JSON must come back on the right side of the Either as
        // CONFIG_CANNOT_PARSE.
        assertEquals(Error.CONFIG_CANNOT_PARSE, load("pub3").right()!!.error)
    }

    @Test
    fun aRefusedFetchIsTriedSixTimesThenReportedAsBadSettings() {
        server.answer("/ub/config/pub2.cfg1", 404, "")
        // A 404 must give CONFIG_BAD_SERVER_SETTINGS, and only after the server has seen six
        // requests for that path.
        assertEquals(Error.CONFIG_BAD_SERVER_SETTINGS, load("pub2").right()!!.error)
        assertEquals(6, server.requests("/ub/config/pub2.cfg1").size)
    }
}
