package app.ads.sdk.core.utility

import android.content.Context
import com.hyprmx.android.sdk.network.NetworkController

/**
 * Watches the device's connection. The source is a network callback from API 29 and a
 * connectivity broadcast before it.
 */
interface ConnectivityMonitor

/**
 * The source of connection changes that ConnectivityMonitorImpl wraps. createConnectivityMonitor
 * picks the callback or the broadcast kind.
 */
interface Connectivity

/**
 * The controller and the source are both passed in. createConnectivityMonitor builds one per call
 * with a source chosen by API level.
 */
class ConnectivityMonitorImpl(
    val networkController: NetworkController,
    val connectivity: Connectivity,
) : ConnectivityMonitor

class NetworkCallbackConnectivity(val context: Context) : Connectivity

class BroadcastConnectivity(val context: Context) : Connectivity
