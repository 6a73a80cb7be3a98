/*
 * Starts the ads host against a config that has only a MoPub native ad unit, then reads private
 * fields by reflection to get the mediator the ads controller built. It checks that the mediator
 * has started and reports native ads as ready, while banners are not ready because the config has
 * no banner unit.
 */
package ads.mopub.provider

import ads.mediator.MediatorFacade
import ads.session.AdType
import ads.session.AdsFacade
import app.ads.core.AdsController
import com.lorrafen.ads.unity.AdsHost
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdProvider2Test {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"native_adunit\":\"n1\"}}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()

        /**
         * getDeclaredField only searches the runtime class itself, not its superclasses, so a
         * field moved to a parent class would make this throw.
         */
        private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
    }

    @Test
    fun theMediatorsNativeProviderIsReadyOnceMoPubHasStartedWithTheNativeAdUnitOfTheConfig() {
        AdsHost.start()
        // the mediator that the ads controller builds and hands to the native ads' controller
        val ads = AdsFacade[RuntimeEnvironment.getApplication()].field("adsManagerComponent") as AdsController
        val mediator = ads.field("mediator") as MediatorFacade
        // the tree's native path ends at readiness: no native placement controller loads an ad
        assertEquals(listOf(true, true, false), listOf(mediator.isInitialized(), mediator.isReady(AdType.NATIVE), mediator.isReady(AdType.BANNER)))
    }
}
