package com.lorrafen.web.network

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import u.b.n
import u.b.o
import u.b.y.b

/**
 * Emits true when a network with internet capability becomes available and false when one is lost;
 * it also serves as the subscription's disposable.
 */
internal class NetworkAvailability(
    private val connectivityManager: ConnectivityManager
) : o<Boolean>, b {

    private var networkRequest: NetworkRequest? = null
    private var emitter: n<Boolean>? = null
    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            emitter?.onNext(true)
        }

        override fun onLost(network: Network) {
            emitter?.onNext(false)
        }
    }

    /**
     * Reports disposed whenever no callback registration is active, including before a() runs.
     */
    override fun i(): Boolean = networkRequest == null

    override fun a(emitter: n<Boolean>) {
        // The emitter is stored before registering so callbacks arriving during registration can
        // reach it.
        this.emitter = emitter
        emitter?.k(this)
        networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
            .also {
                connectivityManager.registerNetworkCallback(it, networkCallback)
            }
    }

    /**
     * Unregisters the callback; networkRequest is cleared so i() then reports disposed.
     */
    override fun dispose() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        networkRequest = null
    }
}
