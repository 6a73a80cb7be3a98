package ads.banner.controller

import ad.impression.CurrentImpressionProvider
import ad.impression.ImpressionData2
import ad.impression.id.ImpressionIdManager
import ad.impression.id.ImpressionIdProvider
import e.a.a.banner.BannerAd
import ads.mediator.BannerController
import ads.mopub.banner.BannerMediatorParams
import ads.session.AdType
import ads.session.BidType
import app.ads.auction.Auction
import app.ads.auction.AuctionResult
import app.ads.banner.postbid.BannerPostBidSource
import app.attempt.analytics.AttemptTracker
import app.attempt.analytics.toCpm
import app.banner.log.BannerLog
import app.util.lazy.TimeProvider
import banner.analytics.AdImpressionLogger
import banner.config.BannerConfig
import bidding.Bid
import bidding.BidRequester
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * One load cycle of a banner: PreBid, then Mediator, then PostBid, ending in finishCycle. Each
 * stage runs only while isLoading is true, so a reset or finished cycle ignores late results.
 */
internal class BannerCycle(
    calendar: TimeProvider,
    initialConfig: BannerConfig,
    private val cycleId: Int,
    private val preBidManager: BidRequester,
    private val mediatorBannerManager: BannerController,
    private val postBidManager: BannerPostBidSource,
    private val logger: AdImpressionLogger,
    private val revenueSubject: Subject<Double>,
    private val callback: BannerListener,
    private val impressionIdHolder: ImpressionIdProvider = ImpressionIdManager(log = BannerLog)
) : CurrentImpressionProvider {

    var placementId = ""
    var config = initialConfig
    internal var currentAd: BannerAd? = null

    /**
     * isLoading is set to true when a load cycle starts and false when it ends. Once it is false
     * [reset] and [finishCycle] do nothing.
     */
    @Volatile
    var isLoading = false

    /**
     * Set once the ad of this cycle has been shown.
     */
    var shown = false

    private val eventTracker = AttemptTracker(AdType.BANNER, calendar, log = BannerLog)

    /**
     * Uses internally to track current completion listener. We should keep a reference on this instance and dispose it
     * if necessary.
     */
    private var disposable: Disposable? = null

    /**
     * Contains information about currently running auction. We keep a reference on this instance so we can tear down
     * this process at any stage.
     */
    private var currentBidAttempt: Auction<BannerAd>? = null

    /**
     * No-op unless a cycle is loading. With needsDestroyCachedAd the PostBid winner and current ad
     * are destroyed; otherwise a finished auction's winner is kept as the current ad.
     */
    fun reset(needsDestroyCachedAd: Boolean) {
        if (!isLoading) return

        if (needsDestroyCachedAd) {
            BannerLog.d("${logPrefix()} Destroying cycle.")
            // The winner is destroyed here because clearing currentBidAttempt below drops the only
            // reference to it.
            val postBidWinner = (currentBidAttempt?.getResult() as? AuctionResult.Success<BannerAd>)?.ad
            postBidWinner?.destroy()

            currentBidAttempt = null
            finishCycle()

            clearCurrentAd()
        } else {
            // A PostBid winner is adopted only if the auction already produced a Success; a
            // running auction is abandoned.
            if ((currentBidAttempt?.hasWinner() == true) || currentAd != null) {
                BannerLog.d("${logPrefix()} Updating currentAd with current post bid/mediator auction result")
                val success = currentBidAttempt?.getResult() as? AuctionResult.Success<BannerAd>
                if (success != null) {
                    setCurrentAd(success.ad)
                }
            }

            currentBidAttempt = null

            // In case we already have some current ad for this cycle we should finish the whole cycle
            if (currentAd != null) {
                BannerLog.d("${logPrefix()} Stopping current cycle but keeping state after receiving new timestamp")
                finishCycle()
            }
        }
    }

    fun logPrefix(): String {
        return "[$cycleId][${impressionIdHolder.getId().id}]"
    }

    fun clearCurrentAd() {
        if (currentAd != null) {
            BannerLog.d("${logPrefix()} Resetting the impression")
            setCurrentAd(null)
        } else {
            BannerLog.d("${logPrefix()} Impression can is already null. Nothing to do here")
        }
    }

    /**
     * @return false while the cycle is loading and has to wait for PostBid, or when there is neither a current ad
     * nor a PostBid winner; otherwise true unless the current ad is already loaded
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun needsLoad(): Boolean {
        // Order matters: the wait-for-PostBid check wins even when an ad is already present.
        return when {
            isLoading && config.shouldWaitPostBid -> false
            currentAd == null && currentBidAttempt?.hasWinner() != true -> false
            else -> currentAd?.isLoaded() != true
        }
    }

    override val current: ImpressionData2?
        get() = currentAd
            ?.takeIf {
                it.isLoaded()
            }
            ?.getImpressionData()

    /**
     * A loaded current ad is never replaced by another ad; only null can clear it.
     */
    fun setCurrentAd(b: BannerAd?) {
        if (b != null && currentAd?.isLoaded() == true) {
            BannerLog.d("${logPrefix()} Ignoring new impression. Current one is already loaded.")
            b.destroy()
            return
        }

        // We need to revoke current ad before loading the new one
        currentAd?.destroy()
        // The previous ad is destroyed before the swap, so a BannerAd passed here must not be in
        // use elsewhere.
        currentAd = b

        if (b == null) return
        // Reports the revenue each time the ad emits state 1
        b.getStates()
            .doOnNext {
                if (it == 1) {
                    revenueSubject.onNext(b.getImpressionData().revenue)
                }
            }
            .subscribe()
    }


    /**
     * Starts a load cycle under a new impression id with the PreBid stage; the stages below follow
     * from its result.
     */
    fun load() {
        if (isLoading) return
        isLoading = true
        impressionIdHolder.renewId()
        val impressionId = impressionIdHolder.getId()
        BannerLog.d("${logPrefix()} Load cycle started")
        eventTracker.startAttempt(impressionId)
        logger.onBannerRequested(impressionId)
        eventTracker.onRequest(BidType.PREBID)
        disposable = preBidManager.requestBid(impressionId)
            .observeOn(mainThread())
            .subscribe(PreBidResultHandler(this), PreBidErrorHandler(this))
    }

    /**
     * Shows the ad of this banner cycle if it is ready.
     *
     * @see [needsLoad]
     */
    fun showIfReady(): Boolean {
        if (!needsLoad()) {
            BannerLog.w { "${logPrefix()} Mediation needs load which means cache item is not yet synchronized. Ad won't be shown." }
            return false
        }

        BannerLog.d("${logPrefix()} Synchronizing auction results before showing banner")

        // Adopts any finished PostBid winner before showing; a running auction is dropped without
        // destroying its ads.
        reset(needsDestroyCachedAd = false)
        shown = true
        return currentAd?.show() ?: false
    }

    /**
     * Should be invoked after load cycle is finished. In particular this sets the [isLoading] flag
     * to false.
     */
    private fun finishCycle() {
        // Guards against double finishing, since reset and onPostBidFinished can both reach here.
        if (!isLoading) return

        BannerLog.d("${logPrefix()} Load cycle finished ${impressionIdHolder.getId()}")

        // The attempt is taken before isLoading drops so tracking data for this cycle is logged
        // once.
        eventTracker.takeAttempt()?.also { logger.track(it) }

        isLoading = false
        // Disposing stops any pending Mediator or PostBid callback from reaching this cycle.
        disposable?.dispose()
        disposable = null

        val ad = currentAd
        if (ad != null) {
            logger.onBannerLoaded(ad.getImpressionData())
            callback.onCycleRequested()
            callback.onSwapCycle()
        } else {
            logger.onBannerFailed(impressionIdHolder.getId())
            callback.onLoadDelay()
        }
    }

    /**
     * Continues to the Mediator stage even when the bid is null or failed; the bid only feeds its
     * params.
     */
    fun onPreBidFinished(bid: Bid? = null, error: String? = null, exception: Throwable? = null) {

        eventTracker.onResult(BidType.PREBID, bid?.network, bid?.toCpm(), error, exception)

        if (isLoading) {
            BannerLog.d("${logPrefix()} Load Mediator block with bid $bid")
            eventTracker.onRequest(BidType.MEDIATOR)

            if (!mediatorBannerManager.isReady(AdType.BANNER)) {
                BannerLog.w { "${logPrefix()} Mediator not initialized." }
                // A missing mediator is reported as a Mediator failure so the chain still proceeds
                // to PostBid.
                onMediatorFinished(error = "Not initialized.")
            } else {
                val params = BannerMediatorParams(bid, placementId)

                disposable = mediatorBannerManager
                    .loadBanner(impressionIdHolder.getId(), params)
                    .observeOn(mainThread())
                    .subscribe(MediatorResultHandler(this), MediatorErrorHandler(this))

            }
        }
    }


    fun onMediatorFinished(ad: BannerAd? = null, error: String? = null, exception: Throwable? = null) {
        eventTracker.onResult(BidType.MEDIATOR, ad?.getImpressionData()?.network, ad?.getImpressionData()?.toCpm(), error, exception)

        if (ad != null) {
            setCurrentAd(ad)
            if (currentAd === ad) callback.onImpression(ad.getImpressionData())
        }

        if (needsLoad()) {
            callback.onCycleRequested()
        }

        // The Mediator ad's revenue becomes the PostBid floor; null means no floor.
        val priceFloor = ad?.getImpressionData()?.revenue
        if (isLoading) {
            BannerLog.d("${logPrefix()} Load PostBid block with priceFloor: $priceFloor")

            eventTracker.onRequest(BidType.POSTBID)

            if (!postBidManager.isReady) {
                BannerLog.w { "${logPrefix()} Provider not initialized." }
                onPostBidFinished(error = "Provider not initialized.")
            } else {
                val auction = postBidManager.createAuction(
                    impressionId = impressionIdHolder.getId(),
                    placement = placementId,
                    inappPrice = priceFloor
                )
                // Stored so reset can read or drop the auction before it completes.
                currentBidAttempt = auction

                disposable = auction.start()
                    .observeOn(mainThread())
                    .subscribe(PostBidResultHandler(this), PostBidErrorHandler(this))
            }
        }
    }

    fun onPostBidFinished(ad: BannerAd? = null, error: String? = null, exception: Throwable? = null) {
        // Cleared first so needsLoad and reset no longer see an auction during finishing.
        currentBidAttempt = null

        eventTracker.onResult(BidType.POSTBID, ad?.getImpressionData()?.network, ad?.getImpressionData()?.toCpm(), error, exception)

        if (ad != null) {
            setCurrentAd(ad)
            if (currentAd === ad) callback.onImpression(ad.getImpressionData())
        }

        finishCycle()
    }
}
