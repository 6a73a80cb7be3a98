package ads.session

/**
 * Registry for ad networks.
 */
object AdNetworkRegistry {
    /**
     * A mutable set with no locking; a network is registered once no matter how often it is added.
     */
    val adNetworks = mutableSetOf<AdNetwork>()

    fun isRegistered(adNetwork: AdNetwork): Boolean = adNetwork in adNetworks
}
