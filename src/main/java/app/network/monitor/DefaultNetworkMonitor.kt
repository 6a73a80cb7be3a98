package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.HashSet

/**
 * A network monitor that monitors changes in network connectivity on the default network.
 *
 * @property context [Context] used for obtaining the [ConnectivityManager]
 */
internal class DefaultNetworkMonitor(@JvmField val context: Context) :
    ConnectivityManager.NetworkCallback(),
    NetworkMonitor {

    /**
     * A set, so re-adding a listener neither duplicates notifications nor re-registers the
     * callback.
     */
    @JvmField
    val listeners = HashSet<NetworkListener>()

    /**
     * @see NetworkMonitor.addListener
     */
    override fun addListener(networkListener: NetworkListener) {
        // Registration happens only on the transition from zero to one listener; later adds reuse
        // it.
        listeners.add(networkListener)

        // Register the network callback when adding the first listener
        if (listeners.size == 1) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerDefaultNetworkCallback(this)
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
                    // This stops callbacks only after the last listener is removed; removing an
                    // unknown listener does nothing.
                    unregisterNetworkCallback(this@DefaultNetworkMonitor)
                } catch (e: IllegalStateException) {
                    HyprMXLog.d("Exception caught de-registering the network monitor")
                }
            }
        }
    }

    override fun onAvailable(network: Network) {
        // Fires when a network becomes the default, including when the default switches from one
        // network to another.
        listeners.forEach { it.onConnectivityChanged(true) }
    }

    /**
     * Reports false when the default network is lost, even if another network takes over right
     * after.
     */
    override fun onLost(network: Network?) {
        listeners.forEach { it.onConnectivityChanged(false) }
    }
}
