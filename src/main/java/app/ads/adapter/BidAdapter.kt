package app.ads.adapter

import u.b.s_2

interface BidAdapter<ParamsT : Any, AdT> {
    fun isEnabled(): Boolean
    fun requestBid(params: ParamsT): s_2<BidResult<AdT>>
}
