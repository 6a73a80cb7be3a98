package app.ads.adapter

import ads.session.AdType
import app.util.lazy.TimeProvider
import e.a.a.postbid.module.EasyPostBidModule
import app.ads.adapter.provider.PostBidProvider
import u.b.b0.e.f.o
import u.b.s_2

/**
 * Checks enabled and initialized before a load, and turns every load error into a Fail result.
 */
abstract class BaseBidAdapter<ParamsT : Any, AdT, ProviderT : PostBidProvider>(
    val adType: AdType,
    val provider: ProviderT,
    val calendar: TimeProvider
) : BidAdapter<ParamsT, AdT> {

    abstract fun loadInternal(params: ParamsT, start: Long): s_2<BidResult<AdT>>

    val adNetwork = provider.settings

    final override fun isEnabled() = provider.isEnabled

    final override fun requestBid(params: ParamsT): s_2<BidResult<AdT>> {
        val calendar = calendar
        // Start time is taken before the checks and passed to loadInternal for timing.
        val start = calendar.currentTimeMillis
        // Debug messages below are built but not emitted.
        if (!isEnabled()) {
            EasyPostBidModule
            "$adNetwork. $adType adapter disabled"
            return o<BidResult<AdT>>(BidResult.Fail(adNetwork, "Provider disabled."))
        }
        if (!provider.isInitialized) {
            EasyPostBidModule
            "$adNetwork. Not initialized."
            return o<BidResult<AdT>>(BidResult.Fail(adNetwork, "Provider not initialized."))
        }
        EasyPostBidModule
        "$adNetwork. Request bid for $adType"
        // Errors are mapped to Fail("Internal error."), so callers always get a BidResult rather
        // than an error.
        return loadInternal(params, start).p {
            EasyPostBidModule
            "$adNetwork. Error on bid for $adType request: $it"
            BidResult.Fail(adNetwork, "Internal error.")
        }.i {
            EasyPostBidModule
            "$adNetwork. Result for $adType: $it"
        }
    }
}
