/*
 * This runs the same load cycle as the interstitial: each stage delivers on the main thread,
 * checks loading, and hands its result to the next stage. In addition, attempts records a request
 * and a result for every stage, and the finished attempt goes to logger.track. A failed cycle also
 * falls back to a cross-promo ad kept in lanviTecAd, while the retry timer keeps trying for a
 * network ad. startLoadCycle only checks currentAd, so loading goes on while the cross-promo ad is
 * held, and the network ad is preferred once it arrives.
 */
package app.ads.rewarded2

import ad.impression.ImpressionData2
import ads.mopub.rewarded.RewardedResult
import ads.session.AdType
import app.ads.auction.AuctionResult
import app.ads.rewarded.NativeAd
import app.ads.rewarded.RewardedEvents
import app.ads.rewarded.config.RewardedConfig
import app.ads.rewardedlog.RewardedLogTag
import app.attempt.analytics.AttemptTracker
import app.attempt.analytics.toCpm
import ads.session.BidType
import bidding.Bid
import bidding.BidResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ad.impression.CurrentImpressionProvider

/**
 * The rewarded ad the game shows: one network ad held at a time, loaded by a cycle of pre-bid, then
 * the mediator with the best bid, then post-bid with the mediator's revenue as floor, retried after
 * the retry strategy's next delay; when the cycle finds none, the cross-promo's rewarded ad stands
 * in. The network ad's states go to [RewardedComponents.callback] as its first source, the
 * cross-promo ad's as its second.
 */
internal class RewardedManager(di: RewardedComponents) : RewardedEvents, CurrentImpressionProvider {

    private val toggle = di.toggle
    private val impressionIdHolder = di.impressionIdHolder
    private val retryTimeout = di.retryTimeout
    private val mediator = di.mediatorRewardedManager
    private val postBidManager = di.postBidManager
    private val lanviTec = di.lanviTecRewardedManager
    private val logger = di.logger
    private val callback = di.callback
    private val preBidManager = di.preBidManager
    private val connectionManager = di.connectionManager
    private val activityTracker = di.activityTracker
    private val applicationTracker = di.applicationTracker

    private var config: RewardedConfig = di.initialConfig

    /** The load cycle's steps, handed to the logger's attempt listener when the cycle ends. */
    private val attempts = AttemptTracker(AdType.REWARDED, di.calendar, RewardedLogTag)

    /**
     * Assigning a new ad destroys the previous one, and the new ad's states are tagged as coming
     * from the network.
     */
    private var currentAd: NativeAd? = null
        set(value) {
            field?.destroy()
            field = value
            value?.observeState()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { onAdState(it, lanviTecSource = false) }
                ?.subscribe()
        }

    /**
     * This is a separate slot with its own subscription. Replacing it destroys only the previous
     * cross-promo ad and leaves currentAd untouched.
     */
    private var lanviTecAd: NativeAd? = null
        set(value) {
            field?.destroy()
            field = value
            value?.observeState()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { onAdState(it, lanviTecSource = true) }
                ?.subscribe()
        }

    /**
     * startLoadCycle can also be reached from the foreground stream, which is not moved to the
     * main thread, so this flag is read from more than one thread.
     */
    @Volatile
    private var loading = false
    private var disposable: Disposable? = null
    private var retryDisposable: Disposable? = null

    init {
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
        mediator.events
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { startLoadCycle() }
            .subscribe()
    }

    /**
     * When both ads are held, the network ad's impression is reported.
     */
    override val current: ImpressionData2?
        get() = (currentAd ?: lanviTecAd)?.impressionData

    override fun observeRewardedState(): Observable<Int> = callback.stateSubject

    override fun enableRewarded() {
        toggle.isEnabled = true
    }

    override fun disableRewarded() {
        toggle.isEnabled = false
    }

    override fun isRewardedShowable(placement: String): Boolean {
        if (!toggle.isActive || !toggle.isEnabled || !config.hasPlacement(placement)) return false
        // showWithoutConnection lets an ad already held be shown while offline; otherwise a lost
        // connection hides it.
        if (!config.showWithoutConnection && !connectionManager.isConnected) return false
        return (currentAd ?: lanviTecAd)?.isShowing() == false
    }

    override fun showRewarded(placement: String): Boolean {
        if (!toggle.isActive || !toggle.isEnabled || !config.hasPlacement(placement)) return false
        // Logged after the placement checks, so a show refused for lack of a connection or a
        // resumed activity still counts as needed.
        logger.onNeeded(placement)
        if (!config.showWithoutConnection && !connectionManager.isConnected) return false
        val activity = activityTracker.getResumedActivity() ?: return false
        // The network ad is shown when it is held, and the cross-promo ad only when it is not.
        return (currentAd ?: lanviTecAd)?.show(placement, activity) == true
    }

    fun setConfig(config: RewardedConfig) {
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
     * is resumed for the networks to load in, and no network ad is held or loading.
     */
    fun startLoadCycle() {
        // Only the network ad blocks loading; a held cross-promo ad does not.
        if (!toggle.isActive || !toggle.isEnabled || loading || currentAd != null) return
        if (!applicationTracker.isInForeground() || !connectionManager.isConnected) return
        val activity = activityTracker.getResumedActivity() ?: return
        // A cycle started for any other reason cancels a pending retry, so the timer cannot later
        // start a second cycle.
        retryDisposable?.dispose()
        retryDisposable = null
        loading = true
        val impressionId = impressionIdHolder.getId()
        RewardedLogTag.d("Load cycle started: $impressionId")
        logger.onRequested(impressionId)
        // A new attempt is opened for this id, and the pre-bid request is recorded before it is
        // sent. Every later stage records its result first and then its own request.
        attempts.startAttempt(impressionId)
        attempts.onRequest(BidType.PREBID)
        disposable = preBidManager.requestBid(impressionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPreBidFinished(activity, (it as? BidResult.Success)?.bid, (it as? BidResult.Failure)?.error) },
                { onPreBidFinished(activity, null, it.message) })
    }

    private fun onPreBidFinished(activity: android.app.Activity, bid: Bid?, error: String? = null) {
        // The result is recorded before the loading check, so a stage that ends after the cycle
        // has stopped is still written to the attempt.
        attempts.onResult(BidType.PREBID, bid?.network, bid?.toCpm(), error, null)
        if (!loading) return
        attempts.onRequest(BidType.MEDIATOR)
        // The mediator's request has already been recorded, so skipping it records the failure
        // "Not initialized.".
        if (!mediator.isReady(AdType.REWARDED)) return onMediatorFinished(activity, null, "Not initialized.")
        disposable = mediator.loadRewarded(activity, impressionIdHolder.getId(), bid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMediatorFinished(activity, (it as? RewardedResult.RewardedSuccess)?.rewarded, (it as? RewardedResult.RewardedFail)?.error) },
                { onMediatorFinished(activity, null, it.message) })
    }

    private fun onMediatorFinished(activity: android.app.Activity, ad: NativeAd?, error: String? = null) {
        attempts.onResult(BidType.MEDIATOR, ad?.impressionData?.network, ad?.impressionData?.toCpm(), error, null)
        // The cycle has already stopped, so the mediator's ad is destroyed instead of being kept.
        if (!loading) return ad?.destroy() ?: Unit
        attempts.onRequest(BidType.POSTBID)
        // With post-bid not ready, the mediator's ad, or null, becomes the result, and the
        // post-bid step records an error.
        if (!postBidManager.isReady) return onPostBidFinished(ad, null, "Provider not initialized.")
        disposable = postBidManager.createAd(activity, impressionIdHolder.getId(), ad?.impressionData?.revenue)
            .start()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPostBidFinished(ad, (it as? AuctionResult.Success)?.ad, (it as? AuctionResult.Fail)?.error) },
                { onPostBidFinished(ad, null, it.message) })
    }

    /**
     * A post-bid winner beat the mediator's revenue, so it replaces the mediator's ad.
     */
    private fun onPostBidFinished(mediatorAd: NativeAd?, postBidAd: NativeAd?, error: String? = null) {
        // The post-bid result records the winner's network and CPM, or null when no winner came
        // back.
        attempts.onResult(BidType.POSTBID, postBidAd?.impressionData?.network, postBidAd?.impressionData?.toCpm(), error, null)
        if (!loading) {
            mediatorAd?.destroy()
            postBidAd?.destroy()
            return
        }
        if (postBidAd != null) mediatorAd?.destroy()
        val ad = postBidAd ?: mediatorAd
        // This must run before the retry timer or the ad's states can call startLoadCycle, which
        // returns early while loading is still true.
        finishLoadCycle()
        // The attempt is taken only on this path. A cycle stopped by the toggle never reaches
        // here, so its attempt is not tracked.
        attempts.takeAttempt()?.let(logger::track)
        if (ad != null) {
            logger.onImpression(ad.impressionData)
            retryTimeout.reset()
            currentAd = ad
        } else {
            logger.onFailed(impressionIdHolder.getId())
            // The cross-promo ad is taken only when none is held and one is loaded; a cross-promo
            // ad already held is kept rather than replaced.
            if (lanviTecAd == null && lanviTec.isLoaded(AdType.REWARDED)) {
                // The cross-promo ad is bound to the cycle's current impression id, which the
                // failed cycle did not renew.
                lanviTecAd = lanviTec.getAd(impressionIdHolder.getId()).also {
                    logger.onCachedLanviTec(it.impressionData)
                }
            }
            // The retry is scheduled even when a cross-promo ad was just taken, so a later network
            // ad can still replace it as the one shown.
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
     * one; each source's states reach the callback.
     */
    private fun onAdState(state: Int, lanviTecSource: Boolean) {
        // Every state is passed on, each source through its own callback method, before any slot
        // is cleared.
        if (lanviTecSource) callback.setActivityVisibility(state) else callback.setAppVisibility(state)
        if (state == 1 || state == 4 || state == 7) {
            // Only the source that sent the state loses its ad. Dropping the cross-promo ad while
            // a network ad is held makes the startLoadCycle below return early.
            if (lanviTecSource) lanviTecAd = null else currentAd = null
            impressionIdHolder.renewId()
            startLoadCycle()
        }
    }
}
