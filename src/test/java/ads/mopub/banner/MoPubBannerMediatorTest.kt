/*
 * Builds the MoPub banner mediator by hand from the SDK manager, an activity tracker, analytics
 * dependencies and a waterfall reporter, so its load rules can be checked without the ads
 * controller. The SDK only starts once the tracker sees an activity, so the first load fails and
 * the later steps idle the main looper to let start-up and loading finish. After a container is
 * attached, one load succeeds and records the waterfall event, and showing records the impression.
 * While the shown banner holds the single loader, further loads fail until it is destroyed, and
 * disabling the config makes loads fail and the mediator not ready.
 */
package ads.mopub.banner

import ad.impression.UuidImpressionId
import ad.impression.waterfall.WaterfallReporterImpl
import ads.mediator.config.AdTypeMediatorConfigImpl
import ads.mopub.banner.di.LoggerDiImpl
import ads.mopub.banner.di.ProviderDiImpl
import ads.mopub.config.MoPubMediatorConfigImpl
import ads.session.AdNetwork
import ads.session.AdType
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import analytics.core.EventListener
import app.ads.mediation.MoPubSdkManager
import app.ads.mediation.config.MoPubConfigImpl
import app.ads.mediation.mopub.MoPubMediatorWrapper
import app.event.AnalyticsEvent
import app.lifecycle.activity.ActivityTrackerImpl
import app.settings.SharedPrefsSettings
import app.util.lazy.SystemTimeProvider
import banner.analytics.deps.AnalyticsDependenciesImpl
import com.mopub.common.MoPub
import com.mopub.mobileads.BidMachineAdapterConfiguration
import e.a.a.banner.BannerContainerImpl
import e.a.a.banner.BannerPosition
import event.providers.CompositeEventPropertyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MoPubBannerMediatorTest {

    @Test
    fun aBannerLoadsThroughMoPubOnceTheSdkHasStartedWithTheFirstActivity() {
        val app = RuntimeEnvironment.getApplication()
        // The tracker must be registered for lifecycle callbacks before any activity is built, or
        // the SDK manager never sees the first activity.
        val tracker = ActivityTrackerImpl().also { (app as Application).registerActivityLifecycleCallbacks(it) }
        val sdk = MoPubSdkManager(
            app,
            MoPubConfigImpl(1000, 1000, 1000, 1000, emptySet(),
                MoPubMediatorConfigImpl(true, "banner-unit", true, "inter-unit", true, "rewarded-unit", true, "native-unit")),
            tracker
        )
        val events = mutableListOf<AnalyticsEvent>()
        // Every analytics event is captured in order, so the test can check exactly which events
        // each step adds.
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) { events += event }
        }
        val deps = AnalyticsDependenciesImpl(SharedPrefsSettings(app), SystemTimeProvider(), analytics, CompositeEventPropertyProvider(emptySet()))
        var config = AdTypeMediatorConfigImpl(true)
        val mediator = MoPubBannerMediator(
            ProviderDiImpl(MoPubMediatorWrapper(sdk), config, WaterfallReporterImpl(AdType.BANNER, analytics), 1, LoggerDiImpl(deps))
        )

        // Nothing loads before the SDK has started, which waits for an activity.
        assertEquals("Not initialized.", (mediator.loadAd(UuidImpressionId(), BannerMediatorParams(null, "main")).blockingGet() as BannerResult.Error).error)
        // Setting up the activity is what lets the SDK manager start; idling the main looper then
        // runs the queued start-up work.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sdk.isInitialized)
        // Starting the SDK also loads the BidMachine adapter configuration.
        assertTrue(BidMachineAdapterConfiguration::class.java in MoPub.loadedAdapters)

        // Readiness is only asserted after a container is attached to the mediator.
        mediator.attachContainer(BannerContainerImpl(FrameLayout(activity), 150, 0, BannerPosition.BOTTOM))
        assertTrue(mediator.isReady())
        // The load is observed with a test subscriber, and its result is only delivered once the
        // main looper has been idled.
        val load = mediator.loadAd(UuidImpressionId(), BannerMediatorParams(null, "main")).test()
        shadowOf(Looper.getMainLooper()).idle()
        val banner = (load.values().single() as BannerResult.Success).banner
        assertEquals(AdNetwork.MOPUB, banner.getImpressionData().network)
        // Loading records only the waterfall event; the impression comes later, when the banner is
        // shown.
        assertEquals(listOf("ad_attempt_waterfall"), events.map { it.name })

        // The one loader is held by the shown ad until the ad is destroyed.
        assertTrue(banner.show())
        // After show, the mediator's only loader is the one made visible.
        assertEquals(View.VISIBLE, mediator.loaders.single().visibility)
        assertEquals("ad_banner_impression", events.last().name)
        // A second load while the shown banner holds the loader fails with "No Loader." rather
        // than queuing.
        assertEquals("No Loader.", (mediator.loadAd(UuidImpressionId(), BannerMediatorParams(null, "main")).blockingGet() as BannerResult.Error).error)
        // Destroying the banner frees the loader, so the failure after disabling comes from the
        // config.
        banner.destroy()
        mediator.setConfig(AdTypeMediatorConfigImpl(false))
        assertFalse(mediator.isReady())
        assertEquals("Disabled.", (mediator.loadAd(UuidImpressionId(), BannerMediatorParams(null, "main")).blockingGet() as BannerResult.Error).error)
    }
}
