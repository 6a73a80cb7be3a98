/*
 * Turns Android network callbacks into an Rx stream of booleans: true when a network with internet
 * capability becomes available, and false when one is lost. Subscribing stores the emitter,
 * registers the callback and hands this object to the emitter as its disposable. Disposing the
 * subscription therefore unregisters the callback.
 */
package com.lorrafen.web.network

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable

internal class NetworkAvailability(
    private val connectivityManager: ConnectivityManager
) : ObservableOnSubscribe<Boolean>, Disposable {

    private var networkRequest: NetworkRequest? = null
    private var emitter: ObservableEmitter<Boolean>? = null
    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Each network fires its own callbacks, so with several networks true can be emitted
            // more than once in a row.
            emitter?.onNext(true)
        }

        override fun onLost(network: Network) {
            emitter?.onNext(false)
        }
    }

    /**
     * Counts as disposed before subscribe runs and again after dispose clears the request.
     */
    override fun isDisposed(): Boolean = networkRequest == null

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        this.emitter = emitter
        emitter?.setDisposable(this)
        networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
            .also {
                connectivityManager.registerNetworkCallback(it, networkCallback)
            }
    }

    override fun dispose() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        networkRequest = null
    }
}
