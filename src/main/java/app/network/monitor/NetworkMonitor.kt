package app.network.monitor

/**
 * Tells its listeners when the connection comes and goes.
 */
interface NetworkMonitor {
    fun addListener(networkListener: NetworkListener)

    fun removeListener(networkListener: NetworkListener)
}
