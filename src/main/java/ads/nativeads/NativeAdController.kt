/*
 * Runs the registered AdControllers and placements from four reactive sources: the module toggle,
 * app foreground state, connectivity and mediator initialization. Controllers start only when
 * every readiness condition holds at once, and any stop signal stops them all. Config updates are
 * forwarded to the controllers and used to prune placements.
 */
package ads.nativeads

import ads.nativeads.config.NativeAdConfig
import app.ads.loadcycle.di.ToggledAdsDependencies
import app.core.ads.formats.nativead.logging.NativeLog
import io.reactivex.Observable as RxObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Controller to watch dependencies and run internal controllers.
 */
internal class NativeAdController(di: ToggledAdsDependencies) : ConfigListener {

    private val toggle = di.toggle
    private val mediatorManager = di.getMediatorNativeAdManager()
    private val applicationTracker = di.getApplicationTracker()
    private val connectionManager = di.getConnectionManager()
    private val dependencies = di

    /**
     * Holds the last applied config, which onConfigChanged compares against to ignore repeats.
     */
    private var config = di.initialConfig

    /**
     * A PublishSubject only delivers values emitted after subscription, and exposing it as a plain
     * Observable keeps callers from pushing values.
     */
    private val configSubject = PublishSubject.create<Double>()
    val configObservable: RxObservable<Double> = configSubject

    /**
     * Copy-on-write lists let each loop iterate a snapshot, so changes made during a start, stop
     * or destroy pass do not throw.
     */
    private val controllers: MutableList<AdController> = CopyOnWriteArrayList()
    private val placementAds: MutableList<AdPlacement> = CopyOnWriteArrayList()

    init {
        // Watch state of the module.
        // Destroy ALL delegates if module becomes inactive.
        // Destroy ad placements that are not available.
        toggle.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(ActiveFilter())
            .doOnNext {
                // This block runs only when the toggle emits false, and it destroys every
                // controller.
                for (controller in controllers)
                    controller.destroy()
                // Only unavailable placements are destroyed; available ones are simply dropped by
                // the clear below.
                placementAds.filterNot(AdPlacement::isAvailable)
                    .forEach(AdPlacement::destroy)
                placementAds.clear()
            }
            .subscribe()

        // Watch current state of application and start/stop this controller.
        applicationTracker
            .observeForeground(true)
            .doOnNext { state ->
                when (state) {
                    // Any state other than 101 or 100 is ignored.
                    101 -> startIfReady()
                    100 -> stopAll()
                }
            }
            .subscribe()

        // Start/stop this controller based on current connection state.
        connectionManager.observeConnection()
            .skip(1)
            .doOnNext { connected ->
                if (connected) {
                    // The first connection value is skipped, so only later changes reach here, and
                    // startIfReady still rechecks every condition.
                    startIfReady()
                } else {
                    stopAll()
                }
            }
            .subscribe()

        // Start when the mediator manager is initialized
        mediatorManager.events
            .doOnComplete { startIfReady() }
            .subscribe()
    }

    override fun onConfigChanged(config: NativeAdConfig) {
        // Uses equals, which for NativeAdConfigImpl compares field values, so a re-sent identical
        // config changes nothing.
        if (this.config == config) {
            return
        }
        val logger = NativeLog
        val message = "New config received: $config"
        this.config = config

        toggle.isActive = config.isEnabled

        controllers.forEach { it.onConfigChanged(config) }

        // A placement must be both unavailable and absent from the new config: with placements
        // {"feed"}, an unavailable "feed" survives while an unavailable "banner" is destroyed.
        placementAds.filter {
            !it.isAvailable() && !config.isPlacementEnabled(it.getPlacement())
        }.forEach(AdPlacement::destroy)
    }

    private fun stopAll() {
        for (controller in controllers) {
            controller.stop()
        }
    }

    private fun startIfReady() {
        val module = NativeLog
        // All five conditions must hold; if any fails, nothing happens and running controllers are
        // not stopped here.
        if (
            toggle.isActive && toggle.isEnabled
            && applicationTracker.isInForeground()
            && mediatorManager.isInitialized()
            && connectionManager.isConnected
        ) {
            for (controller in controllers) {
                controller.start()
            }
        }
    }

    /**
     * Inverts the value, so only false toggle emissions pass.
     */
    private class ActiveFilter : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = !t
    }

}
