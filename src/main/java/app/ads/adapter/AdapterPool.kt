package app.ads.adapter

import e.a.a.postbid.config.PostBidConfig

interface AdapterPool {
    val isReady: Boolean

    fun getAdapters(): PostBidConfig

    fun setAdapters(adapters: PostBidConfig)
}
