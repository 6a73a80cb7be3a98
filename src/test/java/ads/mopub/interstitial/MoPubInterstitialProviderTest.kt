/*
 * Checks the MoPub interstitial provider on its own: it is built from the SDK manager, the
 * waterfall reporter, an enabled mediator config and tracking dependencies taken from the shared
 * app lifecycle. A load before any activity is set up fails, because the SDK waits for the first
 * activity; after setup and a looper idle, the provider is ready and a load gives a MoPub ad.
 * Subscribing to the ad's state before showing captures every state change, and the analytics
 * names must come in the order waterfall, impression, closed. Disabling the config afterwards
 * makes loads fail with a fixed message.
 */
package ads.mopub.interstitial

import ad.impression.UuidImpressionId
import ad.impression.waterfall.WaterfallReporterImpl
import ads.mediator.config.AdTypeMediatorConfigImpl
import ads.mopub.config.MoPubMediatorConfigImpl
import ads.mopub.di.mediator.MediatorProviderDi
import ads.mopub.di.mediator.TrackingMediatorDi
import ads.session.AdNetwork
import ads.session.AdType
import android.app.Activity
import android.os.Looper
import analytics.core.EventListener
import app.ads.mediation.MoPubSdkManager
import app.ads.mediation.config.MoPubConfigImpl
import app.ads.mediation.mopub.MoPubMediatorWrapper
import app.ads.rewarded.tracking.deps.RewardedDependenciesImpl
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.settings.SharedPrefsSettings
import app.util.lazy.SystemTimeProvider
import event.providers.CompositeEventPropertyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoPubInterstitialProviderTest {

    @Test
    fun anInterstitialLoadsThroughMoPubShowsAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // The lifecycle object supplies the activity tracker, identifier and app-state source to
        // both the SDK manager and the tracking dependencies, so they all see the same activities.
        val lifecycle = AppLifecycle.getOrCreate(app)
        val sdk = MoPubSdkManager(
            app,
            MoPubConfigImpl(1000, 1000, 1000, 1000, emptySet(),
                MoPubMediatorConfigImpl(true, "banner-unit", true, "inter-unit", true, "rewarded-unit", true, "native-unit")),
            lifecycle.activityTracker
        )
        val events = mutableListOf<String>()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) { events += event.name }
        }
        val loggerDi = RewardedDependenciesImpl(SharedPrefsSettings(app), SystemTimeProvider(), analytics, CompositeEventPropertyProvider(emptySet()))
        val provider = MoPubInterstitialProvider(MediatorProviderDi(
            MoPubMediatorWrapper(sdk), WaterfallReporterImpl(AdType.INTERSTITIAL, analytics), AdTypeMediatorConfigImpl(true),
            TrackingMediatorDi(NetworkManager.getInstance(app), lifecycle.activityTracker, lifecycle.identifier, lifecycle.appStateSource, loggerDi)
        ))
        // The activity controller is built but not yet set up, so no activity has been created for
        // the SDK to start with.
        val controller = Robolectric.buildActivity(Activity::class.java)
        // Before the SDK has started with the first activity, the provider refuses.
        assertEquals("Fail: Provider not initialized.", provider.load(controller.get(), UuidImpressionId(), null).blockingGet().toString())
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(provider.isReady())

        val load = provider.load(activity, UuidImpressionId(), null).test()
        shadowOf(Looper.getMainLooper()).idle()
        val ad = (load.values().single() as LoadResult.Success).interstitial
        assertEquals(AdNetwork.MOPUB, ad.getAdData().network)
        // The state subscriber is attached before the show starts, so no state change is missed.
        val states = ad.observeState().test()
        // Only canShow is called, yet after the looper idles the recorded states and events show
        // the ad as shown and closed.
        assertTrue(ad.canShow("level_end"))
        shadowOf(Looper.getMainLooper()).idle()
        // Shown, then closed.
        assertEquals(listOf(0, 2, 3, 6), states.values())
        // The events come in order: the load's waterfall, then impression, then closed.
        assertEquals(listOf("ad_attempt_waterfall", "ad_interstitial_impression", "ad_interstitial_closed"),
            events)

        // Disabling the config turns later loads into immediate failures, even with the SDK
        // started.
        provider.setConfig(AdTypeMediatorConfigImpl(false))
        assertEquals("Fail: Provider disabled.", provider.load(activity, UuidImpressionId(), null).blockingGet().toString())
    }
}
