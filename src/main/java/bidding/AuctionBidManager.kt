/*
 * Runs bid auctions for one ad type and hands out the cached bid. requestBid takes whatever bid
 * the expiry timer holds and marks it reported. After each result, it schedules a new auction on
 * the computation scheduler. runAuction asks each enabled adapter that has no pending request and
 * tracks that request in pendingAuctions under the adapter id. BidResultConsumer then puts an
 * accepted bid into the cache, and BidCompleteRunnable logs the attempt and frees the slot.
 * destroy disposes pending requests and empties the cache.
 */
package bidding

import ads.session.AdType as AdFormat2
import bid.attempt.BidAttemptDataImpl
import prebid.config.PreBidConfig
import controller.di.ControllerDi
import bid.expiry.BidExpiryTimer
import app.bid.manager.BidManagerModule
import ad.impression.ImpressionId
import io.reactivex.Single
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap

internal class AuctionBidManager(
    di: ControllerDi,
    initialConfig: PreBidConfig,
    val adType: AdFormat2
) : AbstractBidManager(initialConfig) {

    internal val clock = di.calendar
    internal val reporter = di.logger
    private val adapterSource = di.adapterFactory

    /**
     * Holds the bid that requestBid takes; it is given runAuction as its callback.
     */
    internal val bidCache = BidExpiryTimer(adType) { runAuction() }

    /**
     * An adapter id present here is skipped by runAuction until BidCompleteRunnable removes it.
     */
    internal val pendingAuctions = ConcurrentHashMap<String, io.reactivex.disposables.Disposable>()


    override fun disposeCachedBid() {
        // Taking the bid empties the cache; the returned bid is dropped.
        bidCache.takeBid()
    }

    override fun disposeRunningRequests() {
        // Uses the same lock runAuction holds while adding a request, so no request is added
        // between disposing and clearing.
        synchronized(this) {
            for ((_, disposable) in pendingAuctions) {
                disposable.dispose()
            }
            pendingAuctions.clear()
        }
    }

    /**
     * The cache is read when the Single is subscribed, not when this is called, and each
     * subscription takes the bid. A second subscription gets Failure unless the cache was refilled
     * in between.
     */
    override fun requestBid(impressionId: ImpressionId): Single<BidResult> {
        val returnResultRunnable = Callable {
            val bid = bidCache.takeBid()

            BidManagerModule
                .d { "Bid requested for $adType: $bid" }

            val result = if (bid != null) {
                bid.markReported()
                BidResult.Success(bid)
            } else {
                BidResult.Failure("Empty.")
            }
            result
        }

        // Every result, Success or Failure, starts a fresh auction in the background so the cache
        // can be refilled for the next request.
        return Single.fromCallable(returnResultRunnable)
            .doOnSuccess { result ->
                val runAuctionNextRunnable = AuctionRunnable(this@AuctionBidManager)
                io.reactivex.Completable.fromAction(runAuctionNextRunnable)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe()
            }
    }

    internal fun runAuction() {
        if (destroyed.get()) {
            BidManagerModule
                .d { "Auction for $adType is skipped: destroyed" }
            return
        }
        if (!config.isEnabled) {
            BidManagerModule
                .d { "Auction for $adType is skipped: disabled" }
            return
        }

        // For example, with adapters A (enabled, pending), B (enabled) and C (disabled), only B is
        // requested.
        val needRequestAdapters = adapterSource.adapters
            .filter { it.isEnabled }
            .filter { !pendingAuctions.containsKey(it.id) }

        if (needRequestAdapters.isEmpty()) {
            BidManagerModule
                .d { "Auction for $adType is skipped: no adapters to load" }
            return
        } else {
            BidManagerModule.d {
                "Load bid for $adType with " +
                    needRequestAdapters.joinToString(transform = AdapterIdMapper)
            }
        }

        for (adapter in needRequestAdapters) {
            // Records group, unit and start time here; the consumer and the completion action fill
            // in the rest and report it.
            val statsBuilder = BidAttemptDataImpl.Builder().also {
                it.adGroupName = adapter.adGroupName
                it.adUnitName = adapter.adUnitName
                it.startTimestamp = clock.currentTimeMillis
            }

            val adapterInfo = adapter.requestBid()
                .doOnSuccess(BidResultConsumer(statsBuilder, this))

            // Adapter errors are turned into completion, so the attempt is logged and the slot
            // freed after an error as well as after success.
            val pending = io.reactivex.Completable.fromSingle(adapterInfo)
                .onErrorComplete()
                .doOnComplete(BidCompleteRunnable(statsBuilder, adapter, this))
                .subscribe()

            // If destroy ran during the request setup, the new request is disposed at once rather
            // than left untracked.
            // A request that already ended (an adapter that answers at once) is not kept, or its
            // slot would never be freed.
            synchronized(this) {
                if (!destroyed.get() && !pending.isDisposed) {
                    pendingAuctions[adapter.id] = pending
                } else {
                    pending.dispose()
                }
            }
        }
    }
}
