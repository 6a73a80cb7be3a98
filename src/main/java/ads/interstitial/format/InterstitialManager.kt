/*
 * Every reason to load calls startLoadCycle: the toggle turning on, the app coming to the
 * foreground, the connection returning, the mediator's event stream completing, a retry timer, or
 * an ad being dropped. startLoadCycle guards itself, so repeated triggers are harmless. Each stage
 * runs on its own subscription in disposable, delivers its result on the main thread and hands off
 * to the next stage. Every stage first checks loading, so finishLoadCycle, which runs when the
 * toggle turns off, makes any later result destroy its ad instead of keeping it. A cached ad stays
 * in currentAd until one of its states drops it.
 */
package ads.interstitial.format

import ad.impression.ImpressionData2
import ad.interstitial.config.AdConfig
import ad.interstitial.controller.InterstitialAdHandler
import ad.interstitial.controller.InterstitialController
import ads.interstitial.info.InterstitialAdInfo
import ads.mopub.interstitial.LoadResult
import ads.session.AdType
import app.ads.auction.AuctionResult
import bidding.Bid
import bidding.BidResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The interstitial the game shows: one ad held at a time, loaded by a cycle of pre-bid, then the
 * mediator with the best bid, then post-bid with the mediator's revenue as floor; a failed cycle is
 * retried after the retry strategy's next delay. The held ad's states reach the game through
 * [InterstitialComponents.callback].
 */
internal class InterstitialManager(di: InterstitialComponents) : InterstitialAdHandler {

    private val toggle = di.toggle
    private val impressionIdHolder = di.impressionIdHolder
    private val retryTimeout = di.retryTimeout
    private val mediator = di.mediatorInterstitialManager
    private val postBidManager = di.postBidManager
    private val logger = di.logger
    private val adStats = di.adStats
    private val callback = di.callback
    private val preBidManager = di.preBidManager
    private val calendar = di.calendar
    private val applicationTracker = di.applicationTracker
    private val activityTracker = di.activityTracker
    private val connectionManager = di.connectionManager

    /**
     * setCallback replaces this value only when the new config is not equal to it.
     */
    private var config: AdConfig = di.initialConfig

    /**
     * The held ad; replacing it destroys the previous one, and each new ad's states are handled on
     * the main thread.
     */
    private var currentAd: InterstitialController? = null
        set(value) {
            // The previous ad is destroyed even while it is showing, so this setter is only
            // assigned once the held ad is no longer wanted.
            field?.destroy()
            field = value
            value?.observeState()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext(::onAdState)
                ?.subscribe()
        }

    /**
     * startLoadCycle can also be reached from the foreground stream, which is not moved to the
     * main thread, so this flag is read from more than one thread.
     */
    @Volatile
    private var loading = false
    /**
     * This holds only the subscription of the stage currently running; each stage overwrites it
     * with the next one.
     */
    private var disposable: Disposable? = null
    /**
     * A pending retry timer. A cycle started for any other reason cancels it, so the timer cannot
     * later start a second cycle.
     */
    private var retryDisposable: Disposable? = null

    init {
        // Turning the toggle off stops the cycle in progress, and the ads it brings back
        // afterwards are destroyed.
        toggle.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (it) startLoadCycle() else finishLoadCycle() }
            .subscribe()
        applicationTracker.observeForeground(true)
            .filter { it == 101 }
            .doOnNext { startLoadCycle() }
            .subscribe()
        connectionManager.observeConnection()
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { startLoadCycle() }
            .subscribe()
        // Only the completion of the mediator's events matters here; the items themselves are
        // ignored.
        mediator.events
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { startLoadCycle() }
            .subscribe()
    }

    /**
     * This stays null while the held ad is on screen.
     */
    override val current: ImpressionData2?
        get() = currentAd?.takeUnless { it.isShowing() }?.getAdData()

    override fun observeEvents(): Observable<Int> = callback.state

    override fun enableInterstitial() {
        toggle.isEnabled = true
    }

    override fun resetState() {
        toggle.isEnabled = false
    }

    /**
     * This is false when no ad is held, because null == false does not hold.
     */
    override fun isAdAvailable(placementId: String): Boolean =
        toggle.isActive && toggle.isEnabled && config.hasPlacement(placementId) &&
                currentAd?.isShowing() == false

    override fun showInterstitial(placementId: String): Boolean {
        if (!toggle.isActive || !toggle.isEnabled || !config.hasPlacement(placementId)) return false
        // Logged after the placement checks but before the pacing checks, so a request refused for
        // pacing still counts as needed.
        logger.onNeeded(placementId)
        val now = calendar.currentTimeMillis
        // Example: with interDelay 30000, the last interstitial at 100000 and now at 120000, the
        // gap is 20000, which is below 30000, so nothing is shown.
        if (now - adStats.interstitialTime < config.interDelay) return false
        if (now - adStats.rewardedTime < config.rewardedDelay) return false
        return currentAd?.canShow(placementId) == true
    }

    override fun setCallback(config: AdConfig) {
        // Without this check, an equal config arriving again would re-apply the retry strategy and
        // both bid configs.
        if (this.config == config) return
        this.config = config
        toggle.isActive = config.isEnabled
        retryTimeout.setStrategy(config.retryStrategy)
        preBidManager.setConfig(config.preBidConfig)
        postBidManager.config = config.postBidConfig
    }

    /**
     * Starts a load cycle when loading is on, the app is in the foreground and online, an activity
     * is resumed for the networks to load in, and no ad is held or loading.
     */
    fun startLoadCycle() {
        // A held ad blocks loading, so at most one ad exists at a time; a new cycle starts only
        // after that ad is dropped.
        if (!toggle.isActive || !toggle.isEnabled || loading || currentAd != null) return
        if (!applicationTracker.isInForeground() || !connectionManager.isConnected) return
        val activity = activityTracker.getResumedActivity() ?: return
        retryDisposable?.dispose()
        retryDisposable = null
        loading = true
        // The same id is read again by every later stage, so all of them share it until onAdState
        // renews it.
        val impressionId = impressionIdHolder.getId()
        InterstitialAdInfo.d("Load cycle started: $impressionId")
        logger.onRequested(impressionId)
        // A failed pre-bid, or an error, still goes on to the mediator, just without a bid.
        disposable = preBidManager.requestBid(impressionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPreBidFinished(activity, (it as? BidResult.Success)?.bid) }, { onPreBidFinished(activity, null) })
    }

    private fun onPreBidFinished(activity: android.app.Activity, bid: Bid?) {
        // Pre-bid holds no ad, so a cycle that has already stopped has nothing to clean up.
        if (!loading) return
        // A mediator that is not ready is skipped, and post-bid runs with no floor.
        if (!mediator.isReady(AdType.INTERSTITIAL)) return onMediatorFinished(activity, null)
        disposable = mediator.loadInterstitial(activity, impressionIdHolder.getId(), bid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMediatorFinished(activity, (it as? LoadResult.Success)?.interstitial) }, { onMediatorFinished(activity, null) })
    }

    private fun onMediatorFinished(activity: android.app.Activity, ad: InterstitialController?) {
        // The cycle has already stopped, so the mediator's ad is destroyed instead of being kept.
        if (!loading) return ad?.destroy() ?: Unit
        // With post-bid not ready, the mediator's ad, or null, becomes the result as it is.
        if (!postBidManager.isReady) return onPostBidFinished(ad, null)
        // The floor is null when the mediator brought back no ad.
        disposable = postBidManager.createAd(activity, impressionIdHolder.getId(), ad?.getAdData()?.revenue)
            .start()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPostBidFinished(ad, (it as? AuctionResult.Success)?.ad) }, { onPostBidFinished(ad, null) })
    }

    /**
     * A post-bid winner beat the mediator's revenue, so it replaces the mediator's ad.
     */
    private fun onPostBidFinished(mediatorAd: InterstitialController?, postBidAd: InterstitialController?) {
        if (!loading) {
            mediatorAd?.destroy()
            postBidAd?.destroy()
            return
        }
        // Example: the mediator's ad with revenue 0.8 sets the floor, and a post-bid winner comes
        // back; the mediator's ad is destroyed and the winner is kept.
        if (postBidAd != null) mediatorAd?.destroy()
        val ad = postBidAd ?: mediatorAd
        // This must run before the retry timer or the ad's states can call startLoadCycle, which
        // returns early while loading is still true.
        finishLoadCycle()
        if (ad != null) {
            logger.onCached(ad.getAdData())
            // Success resets the retry timeout, so a later failure starts again from its first
            // delay.
            retryTimeout.reset()
            currentAd = ad
        } else {
            logger.onFailed(impressionIdHolder.getId())
            // The delay is read from the retry strategy each time a cycle fails.
            retryDisposable = Completable.timer(retryTimeout.nextDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { startLoadCycle() }
                .subscribe()
        }
    }

    private fun finishLoadCycle() {
        loading = false
        disposable?.dispose()
        disposable = null
    }

    /**
     * Expiry, a failed show and a close drop the ad, renew the impression id and load the next
     * one; the destroyed state of a dropped ad changes nothing while another ad is held.
     */
    private fun onAdState(state: Int) {
        when (state) {
            // Per the comment above, these codes are expiry, a failed show and a close. currentAd
            // is cleared first so that startLoadCycle's check for a held ad passes. The id is
            // renewed before the callback runs and before the next cycle reads it.
            1, 4, 6 -> {
                currentAd = null
                impressionIdHolder.renewId()
                callback.handleEvent(state)
                startLoadCycle()
            }
            // Clearing currentAd destroys the dropped ad. Its destroyed state is forwarded only
            // while no newer ad has been cached in the meantime.
            7 -> if (currentAd == null) callback.handleEvent(state)
            else -> callback.handleEvent(state)
        }
    }
}
