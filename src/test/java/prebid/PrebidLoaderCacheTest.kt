/*
 * Builds the pre-bid cache from a container that combines the core registrations written out here
 * with the project's pre-bid registrar, then loads twice. The configuration factory reads the
 * mutable capacity on every call, so setting it to 0 before the second load changes the limit
 * without rebuilding the graph. The first load must post once to the test server and pass the
 * answer's body to the callback. The second must fail with CACHE_LIMIT_REACHED and send nothing.
 */
package prebid

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.smaato.sdk.core.ad.AdFormat
import com.smaato.sdk.core.ad.RequestInfoMapper
import com.smaato.sdk.core.ad.RequestInfoProvider
import com.smaato.sdk.core.ccpa.CcpaDataStorage
import com.smaato.sdk.core.config.Configuration
import com.smaato.sdk.core.config.ConfigurationRepository
import com.smaato.sdk.core.datacollector.DataCollector
import com.smaato.sdk.core.di.DiConstructor
import com.smaato.sdk.core.di.DiRegistry
import com.smaato.sdk.core.gdpr.SomaGdprDataSource
import com.smaato.sdk.core.util.CurrentTimeProvider
import com.smaato.sdk.core.util.Either
import com.smaato.sdk.ub.UBBannerSize
import com.smaato.sdk.ub.prebid.PrebidLoader
import com.smaato.sdk.ub.prebid.PrebidRequest
import com.smaato.sdk.ub.prebid.PrebidResponseData
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.smaato.sdk.ub.config.Configuration as UbConfiguration

@RunWith(RobolectricTestRunner::class)
class PrebidLoaderCacheTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startTheServerBeforeTheApp() {
            server = GameServer.start()
            System.setProperty("http.agent", "Dalvik/2.1.0") // Android sets it, the JVM under Robolectric does not
        }
    }

    @Test
    fun aLoadPostsItsRequestAndFreesItsSlotAndALoadOverCapacityFailsWithNothingSent() {
        server.answer("/ub/prebid", 200, "{\"id\":\"bid\"}")
        // Captured by the configuration factory below; each get() builds a Configuration from its
        // value at that moment.
        var capacity = 1
        val app = RuntimeEnvironment.getApplication()
        // what the Smaato SDK's core registers; the pre-bid graph comes from the project's registrars
        val core = DiRegistry.of { registry ->
            registry.registerFactory(Application::class.java) { app }
            registry.registerFactory(DataCollector::class.java) { DataCollector(app) }
            registry.registerFactory(SomaGdprDataSource::class.java) { SomaGdprDataSource(app.getSharedPreferences("gdpr", 0)) }
            registry.registerFactory(CurrentTimeProvider::class.java) { CurrentTimeProvider() }
            registry.registerFactory(RequestInfoProvider::class.java) { RequestInfoProvider(null) }
            registry.registerFactory(RequestInfoMapper::class.java) { RequestInfoMapper() }
            registry.registerFactory(CcpaDataStorage::class.java) { CcpaDataStorage() }
            // javaObjectType gives java.lang.Boolean rather than the primitive boolean class, so
            // this named entry is keyed by the boxed type.
            registry.registerFactory("https_only", Boolean::class.javaObjectType) { true }
            registry.registerFactory("default_configuration_provider", ConfigurationRepository::class.java) {
                object : ConfigurationRepository(null) {
                    override fun get() = Configuration(capacity)
                }
            }
        }
        // Both registries go into one container, so the pre-bid registrar's factories are resolved
        // against the core entries above.
        val cache = DiConstructor.create(core, DiRegistry.of(PrebidRegistrar.INSTANCE)).get(PrebidCache::class.java)
        // The first argument yields "banner", the same key that remainingCapacity is asked about
        // below.
        val request = PrebidRequest({ "banner" }, "space-7", "pub-3", 0L, setOf(AdFormat.STATIC_IMAGE), UBBannerSize.XX_LARGE_320x50)
        val results = mutableListOf<Either<PrebidResponseData, PrebidFailure>>()

        // The lambda appends each result to results. The asserts follow with no waiting, so the
        // request and the callback must both have happened inside load.
        cache.load(request, UbConfiguration.create(0L), PrebidLoader.b { results += it })

        assertTrue(server.requests("/ub/prebid").single().text().contains("space-7"))
        assertEquals("{\"id\":\"bid\"}", String(results.single().left().body))
        // With capacity 1 and the finished load having released its slot, one slot remains.
        assertEquals(1, cache.remainingCapacity("banner"))

        // Zero capacity makes the next load fail at the limit. The request count staying at one
        // shows it was refused before anything was sent.
        capacity = 0
        cache.load(request, UbConfiguration.create(0L), PrebidLoader.b { results += it })

        assertEquals(PrebidLoader.Error.CACHE_LIMIT_REACHED, results.last().right().error)
        assertEquals(1, server.requests("/ub/prebid").size)
    }
}
