/*
 * Wires the whole ad stack in one constructor pass. A single config snapshot from the repository
 * builds the network wrappers, then the shared analytics dependencies, then the mediator. The
 * banner, interstitial and rewarded managers each take the mediator plus their own pre-bid and
 * post-bid parts, and the safety and native controllers follow. Kotlin runs property initializers
 * top to bottom, so any field a later initializer reads must stay above it.
 * ScreenAnalytics.screens is a lateinit, so reading it before an ad.impression.AnalyticsController
 * has been built throws. The init block builds the app-open manager, defers the ads analytics
 * until the ETS client exists, and pushes every later config section to what it built.
 */
package app.ads.core

import ad.impression.id.ImpressionIdManager
import ad.interstitial.controller.InterstitialEvents
import ad.impression.waterfall.WaterfallReporterImpl
import ads.admob.interstitial.AdMobInterstitialPostBidProvider
import amazon.rewarded.AmazonRewardedAdapter
import app.ads.facebook.rewarded.FacebookAdapter
import app.bid.providers.MultiBidProvider
import app.bidder.facebook.FacebookBidderControllerImpl
import e.a.a.e0.d.prebid.interstitial.FacebookInterstitialProvider
import e.a.a.x.bidding.BidderList
import app.bidmachine.interstitial.InterstitialProvider
import app.bidmachine.rewarded.BidMachineRewardedProvider
import app.bidmachine.rewarded2.RewardedProvider as BidMachinePreBidRewardedProvider
import app.core.ads.networks.admob.postbid.rewarded.AdMobRewardedAdapter
import app.util.LanviTecSdk
import bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import e.a.a.lanvitec.LanviTecManagerImpl
import e.a.a.lanvitec.di.RewardedDi
import e.a.a.lanvitec.provider.RewardedProviderImpl
import e.a.a.lanvitec.provider.di.RewardedProviderDi as LanviTecProviderDi
import e.a.a.postbid.interstitial.InterstitialPostBidFactory
import e.a.a.postbid.interstitial.InterstitialPostBidProvider
import e.a.a.postbid.rewarded.RewardedPostBidFactory
import e.a.a.postbid.rewarded.RewardedPostBidProvider
import ad.interstitial.controller.InterstitialState
import ads.admob.AdMobConfigHolderImpl
import ads.admob.banner.AdMobPostBidProvider
import ads.amazon.bid.banner.AmazonBannerProvider
import ads.banner.controller.BannerController
import ads.interstitial.format.InterstitialComponents
import ads.interstitial.format.InterstitialFormat
import ads.interstitial.format.InterstitialManager
import ads.interstitial.info.InterstitialAdInfo
import ads.interstitial.log.InterstitialAdAnalytics
import ads.mediator.MediatorImpl
import ads.mediator.di.MediatorDependencies
import ads.mopub.banner.MoPubBannerMediator
import ads.mopub.banner.di.LoggerDiImpl
import ads.mopub.banner.di.ProviderDiImpl as BannerProviderDi
import ads.mopub.di.mediator.MediatorProviderDi
import ads.mopub.di.mediator.TrackingMediatorDi
import ads.mopub.interstitial.MoPubInterstitialProvider
import ads.mopub.provider.NativeAdProvider2
import ads.mopub.provider.di.ProviderDiImpl
import ads.mopub.provider.di.ProviderLoggerDi
import ads.mopub.rewarded.MoPubRewardedDelegate
import ads.mopub.rewarded.RewardedProvider
import ads.nativeads.services.di.ServicesHolder
import ads.session.AdTimestamps
import ads.session.AdType
import amazon.interstitial.AmazonInterstitialAdapter
import app.ads.banner.postbid.BannerPostBidAdapters
import app.ads.banner.postbid.BannerPostBidManager
import app.ads.inneractive.InneractiveWrapperImpl
import app.ads.inneractive.banner.InneractiveAdapter
import app.ads.mediation.RewardedVideoManager
import app.ads.mediation.mopub.MoPubMediatorWrapper
import app.ads.prebid.smaato.banner.SmaatoBannerPreBidProvider
import app.ads.rewarded.OpenAdStateMachine
import app.ads.rewarded.tracking.RewardedAdAnalytics
import app.ads.rewarded.tracking.deps.RewardedDependenciesImpl
import app.ads.rewarded2.RewardedAdType
import app.ads.rewarded2.RewardedComponents
import app.ads.rewarded2.RewardedManager
import app.ads.rewardedlog.RewardedLogTag
import app.attempt.analytics.AttemptAnalytics
import app.banner.di.BannerDependencies
import app.banner.di.BannerModule
import app.banner.log.BannerLog
import app.bidmachine.prebid.banner.BannerPrebidAdapter
import app.core.ads.networks.amazon.AmazonPriceManager
import app.pubnative.banner.PubNativeBannerProvider
import app.smaato.SmaatoWrapperImpl
import app.smaato.banner.SmaatoPostBidProvider
import banner.analytics.AdImpressionLoggerImpl
import banner.analytics.deps.AnalyticsDependenciesImpl
import bid.provider.CompositeBidProvider
import bidmachine.BidMachineControllerImpl
import bidmachine.postbid.banner.BidMachineBidProvider
import e.a.a.config.AdsConfigRepositoryImpl
import mediation.rewarded.provider.RewardedProviderDi
import mediation.rewarded.provider.TrackingProviderDi
import pubnative.wrapper.PubNativeWrapperImpl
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
import app.openad.di.OpenAdContextImpl
import app.openad.di.OpenAdDependencies
import app.openad.logging.OpenAdLoadLoggerImpl
import app.openad.logging.di.OpenAdDependenciesImpl
import e.a.a.banner.BannerManager
import io.reactivex.android.schedulers.AndroidSchedulers
import ad.impression.AnalyticsController as ScreenAnalytics
import ads.params.OrientationParamProvider
import ads.params.ScreenNameParamProvider
import ads.screenshot.ScreenshotEventReporter
import ads.screenshot.ScreenshotTracker
import ads.session.AdsFacade
import app.ad.lifecycle.AdSessionTracker
import app.ad.timer.SessionTimerImpl
import app.ads.tracking.SessionTrackingHubImpl
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import ad.impression.abtest.AbTestAnalyticsReporter
import ad.impression.abtest.WaterfallController
import ads.revenue.AdRevenueReporter
import ads.revenue.DailyRevenueTracker
import app.ads.adblock.AdBlockSessionTracker
import app.ads.adblock.AnalyticsAdBlockLogger
import app.ads.averagestats.AverageStatsTracker
import app.ads.tracking.TrackingHubImpl
import app.core.ads.analytics.AdsAnalyticsController
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import e.a.e.a.base.client.ClientFactory
import ads.tracking.wrapping.AdTrackerFactoryImpl
import ads.tracking.wrapping.AdTrackerManager
import app.safety.analytics.SafetyEventReporterImpl
import app.safety.analytics.SafetySessionTracker
import app.safety.init.SafetyInitParams
import com.lorrafen.ads.safety.SafetyControllerImpl
import ads.nativeads.NativeAdController
import app.ads.loadcycle.di.DefaultAdsDependencies
import app.ads.loadcycle.di.ToggledAdsDependencies
import app.core.ads.formats.nativead.logging.NativeLog

/**
 * The ads of one app run, built by AdsFacade once consent is given, from the ads config of the
 * remote config: the MoPub SDK (with the consent pushed to the networks once it has started) and
 * the networks' SDKs, the mediator over MoPub's banner, interstitial, rewarded and native
 * providers, the banner, interstitial and rewarded managers (pre-bid, mediator and post-bid), the
 * app-open ad, the ads analytics' trackers, the safety trackers and the native ads' controller. Each
 * later config is handed on to all of them.
 */
internal class AdsController(di: AppDependencies) {

    /**
     * The repository reads through di.configApi. getConfig is called here once, and every
     * initializer below is built from that snapshot; later configs arrive only through
     * observeConfig in init.
     */
    private val configRepository = AdsConfigRepositoryImpl(di.configApi)
    /**
     * This snapshot is read only during construction. The ETS callback in init calls getConfig
     * again, so it gets the analytics config current when the client arrives rather than this one.
     */
    private val config = configRepository.getConfig()

    /**
     * moPubWrapper is shared. moPubMediator wraps it, the rewarded video manager and the ad-block
     * tracker read it, and the consent initializer waits on its initialization.
     */
    private val moPubWrapper = MoPubSdkManager(di.application, config.moPubConfig, di.activityTracker)
    /**
     * A single mediator wrapper goes to all four format providers and to MediatorImpl.
     */
    private val moPubMediator = MoPubMediatorWrapper(moPubWrapper)
    /**
     * Each network wrapper takes its section of the snapshot now and gets every new section in
     * init. The same instance is passed to every provider of that network across formats; for
     * example, bidMachine feeds both pre-bid and post-bid providers.
     */
    private val amazon = AmazonPriceManager(config.amazonConfig, di.application)
    private val bidMachine = BidMachineControllerImpl(config.bidMachineConfig, di.application)
    private val pubNative = PubNativeWrapperImpl(config.pubNativeConfig, di.application)
    private val smaato = SmaatoWrapperImpl(config.smaatoConfig, di.application)
    private val inneractive = InneractiveWrapperImpl(config.inneractiveConfig, di.application)
    /**
     * adMob feeds only the three post-bid providers, for banner, interstitial and rewarded.
     */
    private val adMob = AdMobConfigHolderImpl(di.application, config.adMobConfig)
    /**
     * facebook feeds only the interstitial and rewarded pre-bid lists.
     */
    private val facebook = FacebookBidderControllerImpl(config.facebookConfig, di.application)

    // The screens are those of the facade's analytics controller, built before this one; the facade
    // is the ad load handler. No class in the tree tracks the ad session events.
    private val analyticsController = AnalyticsControllerImpl(
        SessionTrackingHubImpl(
            screenshotTracker = ScreenshotTracker(di.applicationTracker, di.application.contentResolver, ScreenshotEventReporter(di.analytics)),
            spentTimeTracker = SessionTimerImpl(di.applicationTracker, di.settings),
            screenNameController = ScreenAnalytics.screens,
            screenNameProvider = ScreenNameParamProvider(ScreenAnalytics.screens),
            sessionEventManager = object : AdSessionTracker {},
            stabilityTracker = AdsFacade.getInstance(),
            commonInfoProvider = ConsentEventParams(di.consentApi),
            orientationInfoProvider = OrientationParamProvider(di.application.resources)
        )
    )

    /**
     * eventConfig serves the interstitial and rewarded loggers and both tracking dependencies.
     * bannerAnalytics is built from the same four inputs but is kept for the banner loggers; each
     * gets its own ConsentEventParams.
     */
    private val eventConfig = RewardedDependenciesImpl(di.settings, di.calendar, di.analytics, ConsentEventParams(di.consentApi))
    private val bannerAnalytics = AnalyticsDependenciesImpl(di.settings, di.calendar, di.analytics, ConsentEventParams(di.consentApi))

    /**
     * The two tracking dependencies take the same five arguments. The interstitial one goes to the
     * mediator's interstitial provider and the interstitial post-bid factory. The rewarded one
     * goes to the rewarded provider, the rewarded post-bid factory and the LanviTec provider.
     */
    private val interstitialDi = TrackingMediatorDi(di.connectionManager, di.activityTracker, di.sessionTracker, di.applicationTracker, eventConfig)
    private val rewardedDi = TrackingProviderDi(di.connectionManager, di.activityTracker, di.sessionTracker, di.applicationTracker, eventConfig)

    /**
     * One MediatorImpl is the mediator manager of banners, interstitials and rewarded ads, and the
     * native controller's mediator too. Each provider gets its own WaterfallReporterImpl tagged
     * with its AdType, and its own section of config.mediatorConfig; the whole section is passed
     * again as initialConfig.
     */
    private val mediator = MediatorImpl(
        MediatorDependencies(
            bannerProvider = MoPubBannerMediator(
                BannerProviderDi(moPubMediator, config.mediatorConfig.bannerConfig,
                    WaterfallReporterImpl(AdType.BANNER, di.analytics), 2, LoggerDiImpl(bannerAnalytics))
            ),
            interstitialProvider = MoPubInterstitialProvider(
                MediatorProviderDi(moPubMediator, WaterfallReporterImpl(AdType.INTERSTITIAL, di.analytics),
                    config.mediatorConfig.interstitialConfig, interstitialDi)
            ),
            rewardedProvider = RewardedProvider(
                RewardedProviderDi(MoPubRewardedDelegate(RewardedVideoManager(moPubWrapper, di.activityTracker), moPubMediator),
                    WaterfallReporterImpl(AdType.REWARDED, di.analytics), config.mediatorConfig.rewardedConfig, rewardedDi)
            ),
            nativeAdProvider = NativeAdProvider2(
                ProviderDiImpl(di.application, moPubMediator, WaterfallReporterImpl(AdType.NATIVE, di.analytics),
                    config.mediatorConfig.nativeConfig, ProviderLoggerDi(di.connectionManager, ServicesHolder(di.analytics, ConsentEventParams(di.consentApi), di.calendar)))
            ),
            moPubMediator = moPubMediator,
            initialConfig = config.mediatorConfig
        )
    )

    /**
     * The banner controller combines three sources. The first is a pre-bid controller over a
     * CompositeBidProvider of four bidders; the second is the shared mediator; the third is a
     * post-bid manager over four providers and their logger. Its toggle, retry schedule and
     * initial config come from the snapshot's bannerConfig, and later sections come through
     * setListener in init.
     */
    private val bannerController = BannerController(
        BannerDependencies(
            applicationTracker = di.applicationTracker,
            context = di.application,
            resources = di.application.resources,
            initialConfig = config.bannerConfig,
            activityTracker = di.activityTracker,
            sessionTracker = di.sessionTracker,
            connectionManager = di.connectionManager,
            preBidManager = BannerModule.createAdController(config.bannerConfig.preBidConfig, di.application, di.analytics, di.calendar,
                CompositeBidProvider(AmazonBannerProvider(di.application, amazon), BannerPrebidAdapter(di.application, bidMachine),
                    PubNativeBannerProvider(di.application, pubNative), SmaatoBannerPreBidProvider(di.application, smaato))),
            mediatorBannerManager = mediator,
            postBidManager = BannerPostBidManager(
                BannerPostBidAdapters(LoggerDiImpl(bannerAnalytics), AdMobPostBidProvider(adMob), BidMachineBidProvider(bidMachine),
                    SmaatoPostBidProvider(smaato), InneractiveAdapter(inneractive)),
                config.bannerConfig.postBidConfig
            ),
            logger = AdImpressionLoggerImpl(AttemptAnalytics(di.analytics), bannerAnalytics),
            adRetryTimeout = ListRetryStrategy(config.bannerConfig.retryStrategy, di.connectionManager, di.applicationTracker),
            toggle = ToggleStateImpl(activeInitial = config.bannerConfig.isEnabled, log = BannerLog),
            calendar = di.calendar
        )
    )

    /**
     * Each state object is shared. Its format's manager reports to it as callback, and
     * AdTimestamps reads it, so adStats sees shows of both formats.
     */
    private val interstitialState = InterstitialState()
    private val rewardedState = OpenAdStateMachine()
    /**
     * adStats is passed only to the interstitial manager. It reads both states, as the
     * interstitial config has one delay since the last interstitial and one since the last
     * rewarded ad.
     */
    private val adStats = AdTimestamps(interstitialState.state, rewardedState.stateSubject, di.calendar)

    /**
     * The toggle, retry schedule and initial config come from the snapshot. The pre-bid list holds
     * three bidders and the post-bid factory two providers, and the mediator is the one banners
     * use. The same manager is later listed for the safety trackers and tracked by the session
     * tracker.
     */
    private val interstitialManager = InterstitialManager(
        InterstitialComponents(
            toggle = ToggleStateImpl(activeInitial = config.interstitialConfig.isEnabled, log = InterstitialAdInfo),
            impressionIdHolder = ImpressionIdManager(InterstitialAdInfo),
            retryTimeout = ListRetryStrategy(config.interstitialConfig.retryStrategy, di.connectionManager, di.applicationTracker),
            initialConfig = config.interstitialConfig,
            mediatorInterstitialManager = mediator,
            postBidManager = InterstitialPostBidProvider(
                InterstitialPostBidFactory(interstitialDi, AdMobInterstitialPostBidProvider(adMob), BidMachineInterstitialPostBidProvider(bidMachine)),
                config.interstitialConfig.postBidConfig
            ),
            logger = InterstitialAdAnalytics(eventConfig),
            adStats = adStats,
            callback = interstitialState,
            preBidManager = InterstitialFormat.createAdController(config.interstitialConfig.preBidConfig, di.application, di.analytics, di.calendar,
                MultiBidProvider(AmazonInterstitialAdapter(di.application, amazon), InterstitialProvider(di.application, bidMachine),
                    FacebookInterstitialProvider(di.application, facebook))),
            calendar = di.calendar,
            applicationTracker = di.applicationTracker,
            activityTracker = di.activityTracker,
            connectionManager = di.connectionManager
        )
    )

    /**
     * Built like the interstitial manager but without adStats. It adds a third source, a LanviTec
     * manager over the SDK taken from LanviTecSdk by the application. Its logger also writes
     * attempts through AttemptAnalytics.
     */
    private val rewardedManager = RewardedManager(
        RewardedComponents(
            toggle = ToggleStateImpl(activeInitial = config.rewardedConfig.isEnabled, log = RewardedLogTag),
            impressionIdHolder = ImpressionIdManager(RewardedLogTag),
            retryTimeout = ListRetryStrategy(config.rewardedConfig.retryStrategy, di.connectionManager, di.applicationTracker),
            initialConfig = config.rewardedConfig,
            mediatorRewardedManager = mediator,
            postBidManager = RewardedPostBidProvider(
                RewardedPostBidFactory(rewardedDi, AdMobRewardedAdapter(adMob), BidMachineRewardedProvider(bidMachine)),
                config.rewardedConfig.postBidConfig
            ),
            lanviTecRewardedManager = LanviTecManagerImpl(RewardedDi(RewardedProviderImpl(LanviTecProviderDi(LanviTecSdk[di.application], rewardedDi)))),
            logger = RewardedAdAnalytics(AttemptAnalytics(di.analytics), eventConfig),
            callback = rewardedState,
            preBidManager = RewardedAdType.createAdController(config.rewardedConfig.preBidConfig, di.application, di.analytics, di.calendar,
                BidderList(AmazonRewardedAdapter(di.application, amazon), BidMachinePreBidRewardedProvider(di.application, bidMachine),
                    FacebookAdapter(di.application, facebook))),
            connectionManager = di.connectionManager,
            calendar = di.calendar,
            activityTracker = di.activityTracker,
            applicationTracker = di.applicationTracker
        )
    )

    // The safety trackers wrap the activity of a shown interstitial or rewarded ad.
    private val safetyController = SafetyControllerImpl(SafetyInitParams(config.safetyConfig,
        AdTrackerManager(config.safetyConfig, di.activityTracker, listOf(interstitialManager, rewardedManager),
            AdTrackerFactoryImpl(di.activityTracker, di.sessionTracker, di.analytics, OrientationParamProvider(di.application.resources)))))

    // A session that ends while an interstitial or rewarded ad is on screen is reported at the next start.
    private val safetySessionTracker = SafetySessionTracker(di.application, di.settings,
        SafetyEventReporterImpl(ScreenNameParamProvider(ScreenAnalytics.screens), di.analytics)).apply {
        // Runs before either track call, so it reads what the previous run stored before this
        // run's events are tracked.
        reportLastSession()
        track(interstitialManager.observeEvents(), 2, 4, interstitialManager)
        track(rewardedManager.observeRewardedState(), 2, 5, rewardedManager)
    }

    // The native ads' controller over MoPub's native provider; no native placement controller of the
    // tree registers with it.
    private val nativeAdController = NativeAdController(ToggledAdsDependencies(ToggleStateImpl(activeInitial = config.nativeAdConfig.isEnabled,
        log = NativeLog), config.nativeAdConfig, DefaultAdsDependencies(di.connectionManager, di.applicationTracker, mediator, NativeLog)))

    /**
     * The managers are exposed through narrower interfaces, so callers outside see only banner
     * management, interstitial events and rewarded events.
     */
    val mediatorDataProvider: BannerManager = bannerController
    val interstitialProvider: InterstitialEvents = interstitialManager
    val rewardedProvider: RewardedEvents = rewardedManager
    /**
     * A val without an initializer, so Kotlin requires init to assign it; init does so before the
     * config subscription that calls it.
     */
    val sessionAdController: OpenAdManager
    /**
     * Null until ClientFactory.built emits. A config change that arrives earlier skips
     * bindListener through the safe call; the first analytics config is given at construction
     * instead.
     */
    private var adsAnalytics: AdsAnalyticsController? = null

    init {
        // Runs after every field initializer, so all wrappers exist; the initializer is given
        // moPubWrapper.initialization to wait on.
        ConsentInitializer(di.application, di.consentApi).initMoPubConsent(moPubWrapper.initialization)

        // A single OpenAdDependenciesImpl feeds both the loader's context and the load logger, so
        // their events share clock, analytics sink and consent properties.
        val tracker = OpenAdDependenciesImpl(di.calendar, di.analytics, ConsentEventParams(di.consentApi))
        // Follows the format managers' pattern: toggle, impression ids and retry schedule come
        // from config.openAdConfig. It loads through its own AdMobOpenAdLoader and takes no
        // mediator or bidders.
        sessionAdController = DefaultOpenAdManager(
            OpenAdDependencies(
                toggle = ToggleStateImpl(activeInitial = config.openAdConfig.isEnabled, log = OpenAdLogger),
                analytics = ImpressionIdManager(OpenAdLogger),
                retryPolicy = ListRetryStrategy(config.openAdConfig.retryStrategy, di.connectionManager, di.applicationTracker),
                config = config.openAdConfig,
                adLoader = AdMobOpenAdLoader(AdMobOpenAdDi(OpenAdContextImpl(di.application, di.calendar, tracker))),
                statistics = OpenAdLoadLoggerImpl(tracker),
                calendar = di.calendar,
                applicationTracker = di.applicationTracker,
                activityTracker = di.activityTracker,
                connectionManager = di.connectionManager,
                stateHolder = OpenAdStateHolder()
            )
        )

        // The trackers of the ads analytics wait for the ETS client, whose connection the ad-block
        // tracker reads; the revenue added up is the banners'.
        ClientFactory.built.observeOn(AndroidSchedulers.mainThread()).subscribe { etsClient ->
            val analyticsConfig = configRepository.getConfig().analyticsConfig
            // Each emission of ClientFactory.built builds a new controller over the current config
            // and analyticsController, and the field keeps the last one. Only
            // bannerController.revenues feed the daily revenue tracker.
            adsAnalytics = AdsAnalyticsControllerImpl(
                TrackingHubImpl(
                    adBlockTracker = AdBlockSessionTracker(moPubWrapper, di.sessionTracker, etsClient, AnalyticsAdBlockLogger(di.analytics)),
                    abTestWaterfallTracker = WaterfallController(di.abTestApi, di.sessionTracker, AbTestAnalyticsReporter(di.analytics), di.settings),
                    revenueTracker = DailyRevenueTracker(di.settings, di.sessionTracker, bannerController.revenues, di.application,
                        di.calendar, AdRevenueReporter(di.analytics)),
                    avgEventManager = AverageStatsTracker(di.sessionTracker, analyticsConfig, di.calendar, di.settings, di.analytics),
                    commonInfoProvider = ConsentEventParams(di.consentApi),
                    orientationInfoProvider = OrientationParamProvider(di.application.resources),
                    initialConfig = analyticsConfig
                ),
                analyticsController
            )
        }

        // Runs on the main thread, so each config's sections are pushed one after another in the
        // order below. The subscription's Disposable is not kept.
        configRepository.observeConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { config ->
                adsAnalytics?.bindListener(config.analyticsConfig)
                // moPubWrapper, pubNative, smaato, inneractive and facebook take their section by
                // property assignment; amazon, bidMachine and adMob take it through setConfig.
                // Either way, each wrapper gets only its own section.
                moPubWrapper.config = config.moPubConfig
                amazon.setConfig(config.amazonConfig)
                bidMachine.setConfig(config.bidMachineConfig)
                pubNative.config = config.pubNativeConfig
                smaato.config = config.smaatoConfig
                inneractive.config = config.inneractiveConfig
                adMob.setConfig(config.adMobConfig)
                facebook.config = config.facebookConfig
                // updateConfig takes the whole mediator section, which holds the per-format
                // sections its providers were built from.
                mediator.updateConfig(config.mediatorConfig)
                // setListener and setCallback are given the banner and interstitial sections, the
                // role setConfig plays for the rewarded and app-open managers.
                bannerController.setListener(config.bannerConfig)
                interstitialManager.setCallback(config.interstitialConfig)
                rewardedManager.setConfig(config.rewardedConfig)
                sessionAdController.setConfig(config.openAdConfig)
                // The controller gets the new section, while the AdTrackerManager inside it keeps
                // the snapshot's safety config it was built with.
                safetyController.setConfig(config.safetyConfig)
                // The native controller takes the new section too; its toggle was built from the
                // snapshot.
                nativeAdController.onConfigChanged(config.nativeAdConfig)
            }
    }
}
