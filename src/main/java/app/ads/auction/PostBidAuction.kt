/*
 * Runs a post-bid auction. start sends a bid request to every enabled adapter at once and keeps
 * the highest successful bid as results arrive. On completion, error or timeout it publishes a
 * single AuctionResult through a SingleSubject. getResult can also be called early: it sets the
 * finished flag so later bids are ignored, and it cancels the pending stream. winner and error are
 * shared between the stream callbacks and getResult.
 */
package app.ads.auction

import ads.session.AdType
import ad.impression.ImpressionId
import app.ads.adapter.BidAdapter
import app.ads.adapter.BidResult
import e.a.a.postbid.module.EasyPostBidModule
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

internal class PostBidAuction<ParamsT : Any, AdT : Any>(
        private val adType: AdType, private val impressionId: ImpressionId,
        private val postBidAdapters: Set<BidAdapter<ParamsT, AdT>>,
        private val timeoutMillis: Long, private val params: ParamsT,
        private val timeoutScheduler: Scheduler = AndroidSchedulers.mainThread()
): Auction<AdT> {

    private var winner: BidResult.Success<AdT>? = null
    private var error: Throwable? = null
    private var timeoutSubscription: Disposable? = null
    private val result = SingleSubject.create<AuctionResult<AdT>>()
    private val finished = AtomicBoolean(false)

    override fun getResult(): AuctionResult<AdT> {
        // Setting finished stops doOnNext from adopting later bids, and disposing cancels the
        // timeout and any outstanding requests. The checks run in a fixed order: a winner beats
        // any error, so a timeout after a bid still gives Success. After that come TIMEOUT, ERROR
        // and then NO_FILL.
        finished.set(true)
        timeoutSubscription?.dispose()
        timeoutSubscription = null
        return when {
            winner != null -> AuctionResult.Success(winner!!.ad)
            error is TimeoutException -> AuctionResult.Fail("TIMEOUT")
            error != null -> AuctionResult.Fail("ERROR")
            else -> AuctionResult.Fail("NO_FILL")
        }
    }

    override fun hasWinner(): Boolean = winner != null

    override fun start(): Single<AuctionResult<AdT>> {
        // A subject with an observer or a value counts as already started. In that case a new
        // Fail(CONDUCTED) Single is returned instead of the shared result.
        if (result.hasObservers() || result.hasValue()) {
            EasyPostBidModule.d { "$adType auction($impressionId) already started or conducted" }
            return Single.just<AuctionResult<AdT>>(AuctionResult.Fail("CONDUCTED"))
        }
        // With no enabled adapter, the result is settled as DISABLED at once and no stream is
        // built.
        if (postBidAdapters.none(BidAdapter<ParamsT, AdT>::isEnabled)) {
            EasyPostBidModule.d { "$adType auction($impressionId) adapters disabled" }
            result.onSuccess(AuctionResult.Fail("DISABLED"))
            return result
        }

        EasyPostBidModule.d { "Start $adType auction($impressionId)" }
        // Single.merge subscribes to all bid Singles together and emits each result as it arrives.
        // The timeout applies to the whole merged stream, not to each bid separately.
        timeoutSubscription = Single.merge(Flowable.fromIterable(postBidAdapters
                .filter { it.isEnabled() }
                .map { it.requestBid(params) }))
                .doOnNext {
                    // Keep only the highest bid, release the others
                    if (it is BidResult.Success<*> && !finished.get()) {
                        it as BidResult.Success<AdT>
                        // Only a strictly higher price replaces the winner. For bids of 1.2 then
                        // 1.5, the 1.2 ad is destroyed and 1.5 wins. A later bid of exactly 1.5 is
                        // destroyed, and the first 1.5 stays the winner.
                        if (winner == null || it.price > winner!!.price) {
                            winner?.destroyAd()
                            winner = it
                            EasyPostBidModule.d { "$adType new winner candidate received: ${winner!!.ad}" }
                        } else {
                            it.destroyAd()
                        }
                    }
                }
                .ignoreElements()
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS, timeoutScheduler)
                .doOnError {
                    // The error is recorded here, then onErrorComplete swallows it, so the
                    // completion step below also runs after timeouts and failures.
                    this.error = it
                    if (it is TimeoutException) {
                        EasyPostBidModule.d { "PostBid timeout on $adType auction($impressionId)" }
                    } else {
                        EasyPostBidModule.d { "Error on $adType auction($impressionId)" }
                    }
                }
                .onErrorComplete()
                .doOnComplete {
                    // getResult marks the auction finished and drops the subscription before the
                    // outcome is pushed to subscribers.
                    val auctionResult = getResult()
                    EasyPostBidModule.d { "$adType auction($impressionId) complete: $auctionResult" }
                    result.onSuccess(auctionResult)
                }
                .subscribe()
        return result
    }
}
