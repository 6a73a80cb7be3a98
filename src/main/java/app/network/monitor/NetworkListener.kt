package app.network.monitor

/**
 * Told whether the device is connected, each time that changes.
 */
interface NetworkListener {
    fun onConnectivityChanged(connected: Boolean)
}
