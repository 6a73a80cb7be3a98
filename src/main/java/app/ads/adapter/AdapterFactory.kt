package app.ads.adapter

interface AdapterFactory<AdapterT : BidAdapter<*, *>> {
    fun getAdapters(): Set<AdapterT>
}
