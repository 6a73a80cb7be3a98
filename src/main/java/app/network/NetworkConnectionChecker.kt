package app.network

import android.content.Context
import app.network.log.WebModule
import io.reactivex.Single
import io.reactivex.functions.Consumer

open class NetworkConnectionChecker(
    private val context: Context,
    private val connectionManager: NetworkManager
) {

    /**
     * Reads the connection state once, when this method is called, not when the Single is
     * subscribed.
     */
    fun checkInternet(): Single<Boolean> {
        return Single.just(connectionManager.isConnected)
            .doOnSuccess(OfflineHandler)
    }

    /**
     * The base POST params of a request for the API's [action].
     */
    fun providePostParams(action: String): Single<MutableMap<String, String>> =
        Single.just(mutableMapOf("action" to action))

    /**
     * Runs on each result; a false result only touches the web logger and never changes the
     * emitted value.
     */
    private object OfflineHandler : Consumer<Boolean> {

        override fun accept(isConnected: Boolean) {
            if (!isConnected) {
                // only the web logger is referenced here
                WebModule
            }
        }
    }
}
