/*
 * Builds one OkHttpClient per instance and reports connectivity from the system
 * ConnectivityManager. Instances come only through the companion CreatorHolder, since the
 * constructor is private. Every request from the client passes the UserAgentInterceptor and uses a
 * disk cache in the app cache directory. When context.debug() is true, the client also logs full
 * bodies. Connectivity is read fresh from the active network on each access, not stored.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.lorrafen.web.network.NetworkAvailability
import app.util.debug
import app.util.lazy.CreatorHolder
import io.reactivex.Observable
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

class NetworkManager private constructor(private val context: Context) {

    companion object : CreatorHolder<NetworkManager, Context>(::NetworkManager)

    val okHttpClient: OkHttpClient

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * 1L * 1024 * 1024 is 1,048,576 bytes, the cap on the cache size.
     */
    private val cache: Cache = Cache(File(context.cacheDir, "modules-web"), 1L * 1024 * 1024)
    private val userAgentInterceptor: UserAgentInterceptor = UserAgentInterceptor(context)

    init {
        okHttpClient = with(OkHttpClient.Builder()) {
            connectTimeout(5 * 1000L, TimeUnit.MILLISECONDS) // 5sec
            readTimeout((5 * 1000L) + 500, TimeUnit.MILLISECONDS) // 5.5sec

            // Agent
            addInterceptor(userAgentInterceptor)

            // Cache
            cache(this@NetworkManager.cache)

            if (context.debug()) {
                // Added after the user-agent interceptor, so the logged request already carries
                // the replaced header.
                addInterceptor(HttpLoggingInterceptor().apply {
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                })
            }

            build()
        }
    }

    /**
     * Check current connection availability
     * @return true when the active network is connected
     */
    val isConnected: Boolean
        get() {
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return networkInfo?.isConnected ?: false
        }

    /**
     * Observe connection changes
     * @return Observable with true / false
     */
    fun observeConnection(): Observable<Boolean> {
        // Each NetworkAvailability emission becomes a fresh isConnected read. startWith gives a
        // subscriber the current state at once, and distinctUntilChanged drops repeats, so reads
        // of true, true, false emit true, false.
        return Observable.create(NetworkAvailability(connectivityManager))
            .map { isConnected }
            .startWith(isConnected)
            .distinctUntilChanged()
    }

    val networkType: String
        get() {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo?.typeName ?: "none"
        }
}
