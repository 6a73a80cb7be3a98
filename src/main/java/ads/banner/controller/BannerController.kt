package ads.banner.controller

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.lorrafen.sort.puzzle.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import bidding.BidRequester
import ad.impression.ImpressionData2
import app.ads.banner.postbid.BannerPostBidSource
import app.foreground.isMainThread
import e.a.a.banner.BannerContainer
import e.a.a.banner.BannerContainerImpl
import e.a.a.banner.BannerPosition
import banner.analytics.AdImpressionLogger
import banner.config.BannerConfig
import app.banner.di.BannerDependencies
import app.banner.log.BannerLog
import app.banner.timer.RepeatingTimer
import app.banner.timer.Timer
import app.ads.state.RetryStrategy
import app.ads.state.ToggleState
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import session.SessionTracker
import app.network.NetworkManager
import app.util.lazy.TimeProvider
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerController(di: BannerDependencies) : e.a.a.banner.BannerController, BannerListener {

    private val resources: Resources = di.resources
    private val settings: ApplicationStateSource = di.applicationTracker
    private val activityProvider: ActivityTracker = di.activityTracker
    private val sessionTracker: SessionTracker = di.sessionTracker
    private val adDataProvider: NetworkManager = di.connectionManager
    private val loader: BidRequester = di.preBidManager
    internal val lifecycleObserver: ads.mediator.BannerController = di.mediatorBannerManager
    internal val bidder: BannerPostBidSource = di.postBidManager
    internal val cycleFactory: AdImpressionLogger = di.logger
    private val loadCoordinator: RetryStrategy = di.adRetryTimeout
    private val refreshController: ToggleState = di.toggle
    private val initialConfig: BannerConfig = di.initialConfig
    private val eventLogger: TimeProvider = di.calendar

    internal var currentConfig: BannerConfig = initialConfig

    private val started = AtomicBoolean(false)

    //Rx
    private val revenueSubject = PublishSubject.create<Double>()
    internal val revenues: Observable<Double> = revenueSubject
    private val impressionSubject = PublishSubject.create<ImpressionData2>()

    internal val refreshTimer = BannerSession(initialConfig, sessionTracker)

    internal val cycles = mapOf<Int, BannerCycle>(
        CYCLE_ONE to BannerCycle(
            calendar = eventLogger,
            initialConfig = currentConfig,
            cycleId = CYCLE_ONE,
            preBidManager = loader,
            mediatorBannerManager = lifecycleObserver,
            postBidManager = bidder,
            logger = cycleFactory,
            revenueSubject = revenueSubject,
            callback = this
        ),
        CYCLE_TWO to BannerCycle(
            calendar = eventLogger,
            initialConfig = currentConfig,
            cycleId = CYCLE_TWO,
            preBidManager = loader,
            mediatorBannerManager = lifecycleObserver,
            postBidManager = bidder,
            logger = cycleFactory,
            revenueSubject = revenueSubject,
            callback = this
        )
    )

    internal var timer: Timer? = null //Timer used to show banner periodically
    internal var cycleSerial: Int? = null
    internal var activeCycle = CYCLE_ONE //Active cycle serial number
    private var disposable: Disposable? = null
    internal var banner: BannerContainer? = null //Banner container

    /**
     * Timer used to swap between active and pending ad cycles.
     */
    internal val swapController: SwapTimer = SwapTimer(
        onSwapRequest = ::onSwapRequest
    )

    /**
     * Timer used to schedule next load with a delay after failed ad load.
     */
    internal val loadScheduler: DelayedLoadTimer = DelayedLoadTimer(
        applicationTracker = settings,
        onDelayedLoadRequest = ::startLoadCycle
    )

    /**
     * Only the first connection value is used, and only if true, to start loading.
     */
    init {
        // Start loading on connection
        adDataProvider.observeConnection()
            .take(1)
            .filter(BooleanFilter.IDENTITY)
            .doOnNext(ControllerCallback(0, this))
            .subscribe()

        // Hide banner when disabled
        refreshController.observeState()
            .filter(BooleanFilter.NEGATE)
            .doOnNext(ControllerCallback(1, this))
            .subscribe()

        // Load banner for new mediator
        lifecycleObserver.events
            .doOnComplete { startLoadCycle() }
            .subscribe()

        // Start loading on application state 101
        settings
            .observeForeground(includeCurrent = true)
            .doOnNext { if (it == 101) startLoadCycle() }
            .subscribe()
    }

    internal fun subscribeToActivity(activity: Activity) {
        disposable = activityProvider
            .activityChanges
            .filter { it.second == activity }
            .doOnNext(CycleEventHandler(this))
            .takeUntil(ShowEventPredicate)
            .subscribe()
    }

    /**
     * Runs only when every gate holds; any failing gate leaves the call a no-op, and a pending
     * delayed load suppresses it so retries are not doubled up.
     */
    internal fun startLoadCycle() {
        if (refreshController.isActive && refreshController.isEnabled && started.get() &&
            settings.isInForeground() && lifecycleObserver.isInitialized() && adDataProvider.isConnected &&
            loadScheduler.pendingTimer == null
        ) {
            cycles[activeCycle]?.load()
        }
    }

    private fun onSwapRequest() {
        runOnMainThread {
            // Pick the cycle other than the one shown last
            val serial = when (val shownSerial = cycleSerial) {
                null -> activeCycle
                CYCLE_ONE -> CYCLE_TWO
                CYCLE_TWO -> CYCLE_ONE
                else -> {
                    BannerLog.v("Unknown ad cycle serial number: $shownSerial")
                    CYCLE_ONE
                }
            }
            val cycle = cycles[serial]
            // If the picked cycle is not ready, nothing is scheduled and the currently shown ad
            // stays in place.
            if (cycle != null && cycle.showIfReady()) {
                cycleSerial = serial
                // The next swap delay depends on the network of the ad now being shown.
                swapController.scheduleSwap(refreshTimer.getNetworkTimeMillis(cycle.currentAd?.getImpressionData()?.network))
                // Only one cycle keeps an ad after a swap; every other cycle drops its current ad.
                for ((serialNumber, otherCycle) in cycles) {
                    if (serialNumber != serial) {
                        otherCycle.clearCurrentAd()
                    }
                }
                val delayMillis = refreshTimer.getSessionTimeMillis()
                loadScheduler.scheduleDelayedLoad(delayMillis)
            }
        }
    }

    private fun loadBanner(
        placementId: String,
        position: BannerPosition,
        targetView: FrameLayout? = null,
        bannerLayout: Int = 0
    ) {
        if (refreshController.isActive && refreshController.isEnabled && height > 0 && currentConfig.containsPlacement(
                placementId
            )
        ) {
            val activity = activityProvider.getActivityInState(100, 101, 102)
            if (activity != null) {
                //Load state: started if not started
                if (!started.getAndSet(true)) {
                    cycles.values.forEach {
                        it.placementId = placementId
                    }

                    // View lookup, container creation and attaching must run on the main thread.
                    runOnMainThread {
                        val view = targetView
                            ?: activity.findViewById<View>(android.R.id.content) as FrameLayout
                        val container = BannerContainerImpl(view, height, bannerLayout, position)

                        this.banner = container
                        subscribeToActivity(activity)
                        lifecycleObserver.attachBanner(container)
                        bidder.attachContainer(container)
                        swapController.enableSwap()

                        //Banner refresh time in milliseconds
                        val refreshTimeMillis = currentConfig.defaultTimeShowMillis
                        // The repeating timer re-requests the banner every default show interval
                        // for as long as it is running.
                        timer = RepeatingTimer(
                            tag = "[BannerNeeded]",
                            periodMillis = refreshTimeMillis,
                            onTick = DelayedLoadRequest(
                                this,targetView,activity,bannerLayout,position,placementId
                            )
                        ).apply {
                            start()
                        }
                        //Start banner load cycle
                        startLoadCycle()
                    }
                }
            }
        }
    }

    override fun hideBanner() {
        // Nothing to tear down when not started.
        if (!started.get()) return //Not started.

        runOnMainThread {
            // Clearing the shown serial makes the next swap start from the active cycle.
            cycleSerial = null
            cycles.values.forEach {
                it.reset(true)
                it.clearCurrentAd()
            }
            loadScheduler.reset()
            swapController.reset()

            timer?.stop()
            timer = null

            lifecycleObserver.unregister()
            bidder.unregister()
            banner?.destroy()
            banner = null

            disposable?.dispose()
            disposable = null

            // Cleared last, on the main thread, so a new show cannot start setup while teardown is
            // still running.
            started.set(false)
        }
    }

    override fun destroyBanner() {
        refreshController.isEnabled = false
    }

    override fun setListener(config: BannerConfig) {
        // An equal config changes nothing, so no dependents are reconfigured.
        if (currentConfig == config) return
        currentConfig = config
        // Disabling here blocks future loads through the isActive gate and hides a banner already
        // shown.
        refreshController.isActive = config.isEnabled
        loadCoordinator.setStrategy(config.retryStrategy)
        refreshTimer.config = config
        loader.setConfig(config.preBidConfig)
        bidder.config = config.postBidConfig
        cycles.values.forEach {
            it.config = config
        }
    }

    override fun show(placementId: String, position: BannerPosition, bannerLayout: Int) {
        loadBanner(placementId,position,null,bannerLayout)
    }

    override fun show(placementId: String,
        position: BannerPosition,
        targetView: FrameLayout?) {
        loadBanner(placementId,position,targetView,0)
    }

    override val current: ImpressionData2?
        get() = cycles.values.mapNotNull { it.current }.firstOrNull()

    override val height: Int
        get() = resources.getDimensionPixelSize(R.dimen.banner_height)

    override val impressions: Observable<ImpressionData2> = impressionSubject

    override fun enableBanner() {
        refreshController.isEnabled = true
    }

    override fun onImpression(impressionData: ImpressionData2) {
        when {
            // The session count grows only while this config is enabled.
            refreshTimer.config.twoPennyConfig.isEnabled -> {
                refreshTimer.sessionCount++
            }
        }

        impressionSubject.onNext(impressionData)
    }


    override fun onSwapCycle() {
        // With two cycles this always picks the other one; the retry strategy is reset after each
        // swap.
        val nextCycle = cycles.keys.firstOrNull { it != activeCycle }
        activeCycle = if (nextCycle == null) {
            activeCycle
        } else {
            BannerLog.v("Swap active ad cycle: $activeCycle->$nextCycle")
            nextCycle
        }
        loadCoordinator.reset()
    }

    override fun onCycleRequested() {
        // A request is ignored while a swap is already scheduled.
        if (swapController.swapTimer == null) { //No swap pending
            swapController.onSwapRequest.invoke()
        }
    }

    override fun onLoadDelay() {
        // Each failed load takes the next delay from the retry strategy.
        val delayMillis = loadCoordinator.nextDelay
        loadScheduler.scheduleDelayedLoad(delayMillis)
    }

    // Runs the callback directly on the main thread, otherwise posts it there.
    private inline fun runOnMainThread(crossinline callback: () -> Unit) {
        if (isMainThread) {
            callback.invoke()
        } else {
            Completable.fromAction { callback.invoke() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }


}

private const val CYCLE_ONE = 1
private const val CYCLE_TWO = 2
