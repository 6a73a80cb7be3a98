/*
 * Contract for an ad source that can report whether it is enabled and request a bid for the given
 * params.
 */
package app.ads.adapter

import io.reactivex.Single

interface BidAdapter<ParamsT : Any, AdT> {
    fun isEnabled(): Boolean
    fun requestBid(params: ParamsT): Single<BidResult<AdT>>
}
