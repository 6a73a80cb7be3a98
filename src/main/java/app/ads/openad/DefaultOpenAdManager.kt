package app.ads.openad

import app.openad.config.OpenAdConfig
import app.openad.di.OpenAdDependencies
import app.openad.analytics.OpenAdLogger
import app.foreground.isMainThread
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * Default [OpenAdManager] implementation.
 */
internal class DefaultOpenAdManager(
        di: OpenAdDependencies
) : OpenAdManager {

    /**
     * Tracks current application state.
     */
    private val applicationTracker = di.applicationTracker

    /**
     * Tracks current activity.
     */
    private val activityTracker = di.activityTracker

    /**
     * Tracks current network connection state.
     */
    private val connectionManager = di.connectionManager

    /**
     * Ad analytics.
     */
    private val analytics = di.analytics

    /**
     * Ad toggle.
     */
    private val toggle = di.toggle

    /**
     * Load retry policy.
     */
    private val retryPolicy = di.retryPolicy

    /**
     * Ad statistics.
     */
    private val statistics = di.statistics

    /**
     * Ad loader.
     */
    private val adLoader = di.adLoader

    /**
     * Transition logic for ad state.
     */
    val stateHolder = di.stateHolder

    /**
     * Represents current config.
     */
    private var config: OpenAdConfig = di.config

    /**
     * Currently loaded ad.
     */
    var currentAd: OpenAd? = null
        set(value) {
            // Destroys the previous ad before replacing it; setting the same ad again would
            // destroy it.
            field?.destroy()
            field = value
            // Each new ad's state events are handled on the main thread; this subscription is not
            // kept.
            value?.getStates()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext(StateConsumer(this))
                ?.subscribe()
        }

    /**
     * Represents load progress in current time.
     */
    @Volatile
    private var loadInProgress: Boolean = false

    /**
     * For async disposable of load subscription.
     */
    private var disposable: Disposable? = null

    /**
     * For disposable of retry timer.
     */
    private var delayDisposable: Disposable? = null

    /**
     * Tries an initial load at once, which runs only if all preconditions already hold.
     */
    init {
        startLoadCycle()

        // React to toggle changes
        toggle.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it) {
                    startLoadCycle()
                } else {
                    // Disabling forces the running load to stop, and an ad that is not showing is
                    // dropped.
                    interruptLoadCycle(force = true)
                    if (currentAd?.isShowing() == false) {
                        currentAd = null
                    }
                }
            }
            .subscribe()

        // Going to the background cancels a pending retry; coming to the foreground tries again.
        applicationTracker.observeForeground(includeCurrent = true)
            .doOnNext { state ->
                when (state) {
                    101 -> startLoadCycle()
                    100 -> {
                        delayDisposable?.dispose()
                        delayDisposable = null
                    }
                }
            }
            .subscribe()

        // Restart load cycle when the connection becomes available.
        connectionManager.observeConnection()
            .skip(1)
            .filter(EnabledFilter)
            .doOnNext { startLoadCycle() }
            .subscribe()
    }

    /**
     * Starts load cycle for a new Open ad if there are all necessary criteria.
     *
     * Loads a new ad only if there is no current one.
     */
    fun startLoadCycle() {
        OpenAdLogger.log { "== startLoadCycle ==" }
        // A direct start replaces any scheduled retry, so two retry timers never run together.
        delayDisposable?.dispose()
        delayDisposable = null
        // Can we load
        if (!toggle.isActive) return
        if (!toggle.isEnabled) return
        if (!applicationTracker.isInForeground()) return
        if (connectionManager.isConnected.not()) return

        // At most one load at a time, and nothing loads while an ad is held.
        if (loadInProgress) return
        if (currentAd != null) return

        // Set before the loader is called, so a second call cannot start a parallel load.
        loadInProgress = true

        // Notify about the start
        OpenAdLogger.log { "Load cycle started: ${analytics.getId()}" }
        statistics.onRequest()
        // The loader is always subscribed from the main thread; other callers hand the work over.
        if (isMainThread) {

            loadAd()
        } else {
            Completable.fromAction { loadAd() }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }
    }

    /**
     * Loads ad if possible.
     */
    private fun loadAd() {
        // Checked again because a cycle may be finished before a posted load runs.
        if (loadInProgress) {
            disposable = adLoader.load(analytics.getId(), config.adUnitId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadResultConsumer(this), LoadErrorConsumer(this))
        }
    }

    override fun disable() {
        toggle.isEnabled = false
    }

    override fun setConfig(value: OpenAdConfig) {
        // Equal configs are ignored, so repeated pushes do not reset the toggle or retry policy.
        if (config == value) return

        OpenAdLogger.log { "New config received: $value" }
        config = value
        toggle.isActive = value.isEnabled
        retryPolicy.setStrategy(value.retryStrategy)
    }

    override fun isLoaded(): Boolean {
        return currentAd != null
    }

    override fun canShow(): Boolean {
        OpenAdLogger.apply {
            log { "== Ad can show == \n" }
        }


        if (!toggle.isActive) {
            return false
        }

        if (!toggle.isEnabled) {
            return false
        }

        // Counted only after both toggle checks pass.
        statistics.onNeeded()

        // Show the ad from the resumed activity.
        val activity =
            activityTracker.getResumedActivity() ?: return false

        // An ad already showing yields false here, and show is tried only otherwise.
        val result: Boolean = if (currentAd?.isShowing() == true) {
            false
        } else if (isMainThread) {
            // Stops a running load only when an ad is held, before showing it.
            interruptLoadCycle(force = false)
            if (currentAd?.show(activity) == true) {
                analytics.renewId()
                true
            } else {
                false
            }
        } else {
            // Off the main thread, the show runs on the main thread and this caller blocks; any
            // error counts as false.
            Single.fromCallable {
                interruptLoadCycle(force = false)
                if (currentAd?.show(activity) == true) {
                    analytics.renewId()
                    true
                } else {
                    OpenAdLogger.apply {
                        log { "Can't show ad" }
                    }
                    false
                }
            }.subscribeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .blockingGet()
        }

        // Every false result after the toggle checks, including no resumed activity or no ad,
        // counts as a failed show.
        if (!result) {
            statistics.onNeededFailed()
        }
        return result
    }

    override fun enable() {
        toggle.isEnabled = true
    }

    /**
     * Interrupts current load cycle if [force] or exists [currentAd].
     */
    private fun interruptLoadCycle(force: Boolean) {
        // Does nothing unless a load is running; without force, it stops only when an ad is held.
        if (loadInProgress) {
            when {
                force -> {
                    // Force interruption event by toggle logic
                    OpenAdLogger.apply {
                        log { "Load cycle interrupted: ${analytics.getId()}" }
                    }
                    finishLoadCycle()
                }
                currentAd != null -> {
                    OpenAdLogger.apply {
                        log { "Load cycle interrupted: ${analytics.getId()}" }
                    }
                    finishLoadCycle()
                }
            }
        }
    }

    /**
     * Finishes load cycle.
     */
    fun finishLoadCycle() {
        // Guarded so a cycle finishes once, even though result, error and interrupt paths may all
        // call this.
        if (loadInProgress) {
            OpenAdLogger.apply {
                log { "Load cycle finished: ${analytics.getId()}" }
            }
            disposable?.dispose()
            disposable = null
            // Cleared before the retry is scheduled, so the retry start is not blocked.
            loadInProgress = false

            // With an ad the retry policy resets; without one a timer with the policy's next delay
            // starts a new cycle.
            currentAd?.let {
                statistics.onCached()
                retryPolicy.reset()
            } ?: run {
                statistics.onFailed()
                delayDisposable = Completable.timer(
                        retryPolicy.nextDelay,
                        TimeUnit.MILLISECONDS
                )
                        .doOnComplete(RetryAction(this))
                        .subscribe()
            }
        }
    }

    override fun getState(): Observable<Int> {
        return stateHolder.stateSubject
    }

    /**
     * Lets only true values through, so just the connection becoming available triggers a load.
     */
    private object EnabledFilter : Predicate<Boolean> {
        override fun test(it: Boolean): Boolean {
            return it
        }
    }
}
