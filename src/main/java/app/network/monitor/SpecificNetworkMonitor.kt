package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.HashSet

/**
 * A network monitor that monitors changes in network connectivity for a default [NetworkRequest].
 *
 * @property context [Context] used for obtaining the [ConnectivityManager]
 */
internal class SpecificNetworkMonitor(@JvmField val context: Context) :
    ConnectivityManager.NetworkCallback(), NetworkMonitor {

    /**
     * A set, so adding the same listener twice registers it once and counts once toward the
     * first-listener check.
     */
    @JvmField
    val listeners = HashSet<NetworkListener>()

    /**
     * @see NetworkMonitor.addListener
     */
    override fun addListener(networkListener: NetworkListener) {
        // A duplicate add leaves the size unchanged, so the callback is not registered a second
        // time.
        listeners.add(networkListener)

        // Register the network callback when adding the first listener
        if (listeners.size == 1) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
                // An empty request uses the builder's default capabilities, so callbacks cover
                // whichever networks match it rather than only the default network.
                val networkRequest =
                    NetworkRequest.Builder().build()

                registerNetworkCallback(networkRequest, this@SpecificNetworkMonitor)
            }
        }
    }

    /**
     * @see NetworkMonitor.removeListener
     */
    override fun removeListener(networkListener: NetworkListener) {
        if (listeners.remove(networkListener) && listeners.isEmpty()) {
            // Remove the network callback when there are no listeners attached to this monitor
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
                try {
                    // The framework may throw IllegalStateException here; it is logged so removal
                    // does not fail.
                    unregisterNetworkCallback(this@SpecificNetworkMonitor)
                } catch (e: IllegalStateException) {
                    HyprMXLog.d("Exception caught de-registering the network monitor")
                }
            }
        }
    }

    override fun onAvailable(network: Network) {
        // Reports true for each network that becomes available, so listeners may see repeated true
        // values.
        listeners.forEach { it.onConnectivityChanged(true) }
    }

    /**
     * Any single lost network reports false, even while another matching network is still up.
     */
    override fun onLost(network: Network?) {
        listeners.forEach { it.onConnectivityChanged(false) }
    }
}
