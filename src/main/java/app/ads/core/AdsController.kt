package app.ads.core

import ad.impression.id.ImpressionIdManager
import ad.interstitial.controller.InterstitialEvents
import ads.mopub.config.MoPubMediatorConfigImpl
import app.admob.openad.AdMobOpenAdLoader
import app.admob.openad.di.AdMobOpenAdDi
import app.ads.mediation.MoPubSdkManager
import app.ads.mediation.config.MoPubConfigImpl
import app.ads.openad.DefaultOpenAdManager
import app.ads.openad.OpenAdManager
import app.ads.openad.OpenAdStateHolder
import app.ads.rewarded.RewardedEvents
import app.ads.state.ListRetryStrategy
import app.ads.state.ToggleStateImpl
import app.consent.ConsentInitializer
import app.consent.events.ConsentEventParams
import app.openad.analytics.OpenAdLogger
import app.openad.config.OpenAdConfigImpl
import app.openad.di.OpenAdContextImpl
import app.openad.di.OpenAdDependencies
import app.openad.logging.OpenAdLoadLoggerImpl
import app.openad.logging.di.OpenAdDependenciesImpl
import e.a.a.banner.BannerManager
import e.a.a.y.mediation.config.defaultWaterfallTimeoutsSeconds
import java.util.concurrent.TimeUnit

/**
 * The ads of one app run, built by AdsFacade once consent is given: the MoPub SDK (with the
 * consent pushed to the networks once it has started) and the app-open ad. Each format starts
 * switched off, as the ads config's answer for no config (ConfigResponseMapper.toConfig(null)),
 * until the ads config repository hands on the server's config.
 *
 * The banner (BannerController over the mediator), the interstitial and the rewarded managers
 * wait in pom.xml: the mediator needs the MoPub rewarded provider and the managers their post-bid
 * providers; until then those members are null and the facade answers as before init.
 */
internal class AdsController(di: AppDependencies) {

    private val moPubWrapper = MoPubSdkManager(
        di.application,
        MoPubConfigImpl(10000L, 30000L, 30000L, 10000L, emptySet(),
            MoPubMediatorConfigImpl(false, "", false, "", false, "", false, "")),
        di.activityTracker
    )

    val mediatorDataProvider: BannerManager? = null
    val interstitialProvider: InterstitialEvents? = null
    val rewardedProvider: RewardedEvents? = null
    val sessionAdController: OpenAdManager

    init {
        ConsentInitializer(di.application, di.consentApi).initMoPubConsent(moPubWrapper.initialization)

        val tracker = OpenAdDependenciesImpl(di.calendar, di.analytics, ConsentEventParams(di.consentApi))
        sessionAdController = DefaultOpenAdManager(
            OpenAdDependencies(
                toggle = ToggleStateImpl(log = OpenAdLogger),
                analytics = ImpressionIdManager(OpenAdLogger),
                retryPolicy = ListRetryStrategy(
                    defaultWaterfallTimeoutsSeconds.map { TimeUnit.SECONDS.toMillis(it) },
                    di.connectionManager, di.applicationTracker
                ),
                config = OpenAdConfigImpl(false, "", defaultWaterfallTimeoutsSeconds.map { TimeUnit.SECONDS.toMillis(it) }),
                adLoader = AdMobOpenAdLoader(AdMobOpenAdDi(OpenAdContextImpl(di.application, di.calendar, tracker))),
                statistics = OpenAdLoadLoggerImpl(tracker),
                calendar = di.calendar,
                applicationTracker = di.applicationTracker,
                activityTracker = di.activityTracker,
                connectionManager = di.connectionManager,
                stateHolder = OpenAdStateHolder()
            )
        )
    }
}
