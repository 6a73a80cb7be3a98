/*
 * Picks banner timing values: while two-penny mode is active, both the precache load time and the
 * show time come from the twoPennyConfig section, otherwise from the main config. The mode depends
 * on sessionCount, which the session stream resets to 0.
 */
package ads.banner.controller

import ads.session.AdNetwork
import session.SessionTracker
import banner.config.BannerConfig
import io.reactivex.disposables.Disposable

class BannerSession(initialConfig: BannerConfig, private val sessionTracker: SessionTracker) {

    internal var sessionCount = 0
    internal var config = initialConfig
    private var impressionDisposable: Disposable? = null

    init {
        // This is the only place that subscribes, and it checks only the initial config, so a
        // config assigned later does not start the subscription.
        if (initialConfig.twoPennyConfig.isEnabled) subscribeToSession()
    }

    fun getSessionTimeMillis(): Long {
        return if (isSessionActive()) {
            config.twoPennyConfig.precacheTimeLoadMillis
        } else {
            config.precacheTimeLoadMillis
        }
    }

    fun getNetworkTimeMillis(network: AdNetwork?): Long {
        return if (isSessionActive()) {
            config.twoPennyConfig.timeShowMillis
        } else {
            config.getTimeShowMillis(network)
        }
    }

    /**
     * The comparison is strict: with a switchBarrier of 3, sessionCount must reach 4. A count of 0
     * is never active for a barrier of 0 or more.
     */
    private fun isSessionActive() = config.twoPennyConfig.isEnabled && sessionCount > config.twoPennyConfig.switchBarrier

    private fun subscribeToSession() {
        // Prevents a second subscription from being stacked on the same tracker.
        if (impressionDisposable != null) return

        // a session state of 104 resets the counter
        impressionDisposable = sessionTracker.observeSessions()
            .flatMap { it.asObservable() }
            .filter { it == 104 }
            .doOnNext { sessionCount = 0 }
            .subscribe()
    }
}
