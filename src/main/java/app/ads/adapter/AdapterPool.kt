package app.ads.adapter

import app.ads.adapter.config.PostBidConfig

interface AdapterPool {
    val isReady: Boolean

    fun getAdapters(): PostBidConfig

    fun setAdapters(adapters: PostBidConfig)
}
