/*
 * Wraps a subclass's bid load in provider checks and error handling, so that callers receive a
 * BidResult instead of an error. A disabled or uninitialized provider short-circuits to an
 * immediate Fail. Otherwise loadInternal runs with the start timestamp. Any error its Single emits
 * becomes a Fail tagged with the provider's network.
 */
package app.ads.adapter

import ads.session.AdType
import app.util.lazy.TimeProvider
import e.a.a.postbid.module.EasyPostBidModule
import e.a.a.postbid.provider.PostBidProvider
import io.reactivex.Single

abstract class BaseBidAdapter<ParamsT : Any, AdT, ProviderT : PostBidProvider>(
    val adType: AdType,
    val provider: ProviderT,
    val calendar: TimeProvider
) : BidAdapter<ParamsT, AdT> {

    /**
     * Subclasses perform the actual load. start is the calendar time in milliseconds, read when
     * requestBid was entered and before the checks ran.
     */
    abstract fun loadInternal(params: ParamsT, start: Long): Single<BidResult<AdT>>

    val adNetwork = provider.settings

    final override fun isEnabled() = provider.isEnabled

    final override fun requestBid(params: ParamsT): Single<BidResult<AdT>> {
        val calendar = calendar
        val start = calendar.currentTimeMillis
        // Debug messages below are built but not emitted.
        if (!isEnabled()) {
            EasyPostBidModule
            "$adNetwork. $adType adapter disabled"
            return Single.just<BidResult<AdT>>(BidResult.Fail(adNetwork, "Provider disabled."))
        }
        if (!provider.isInitialized) {
            EasyPostBidModule
            "$adNetwork. Not initialized."
            return Single.just<BidResult<AdT>>(BidResult.Fail(adNetwork, "Provider not initialized."))
        }
        EasyPostBidModule
        "$adNetwork. Request bid for $adType"
        // The original cause is replaced by a generic "Internal error." Fail, so subscribers never
        // see the exception itself.
        return loadInternal(params, start).onErrorReturn {
            EasyPostBidModule
            "$adNetwork. Error on bid for $adType request: $it"
            BidResult.Fail(adNetwork, "Internal error.")
        }.doOnSuccess {
            EasyPostBidModule
            "$adNetwork. Result for $adType: $it"
        }
    }
}
