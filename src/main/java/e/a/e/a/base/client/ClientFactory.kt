/*
 * Builds a single ConnectionManager the first time it is asked for one and caches it. It also
 * publishes that instance once through the built subject. Later calls return the cached instance
 * and ignore their arguments.
 */
package e.a.e.a.base.client

import android.content.Context
import e.a.e.a.base.BaseComponent
import app.events.config.EtsConfigProvider
import analytics.ets.connection.ConnectionManager
import analytics.ets.connection.DefaultConnectionManager
import analytics.ets.module.EtsTrackerModule
import app.network.NetworkManager
import io.reactivex.subjects.SingleSubject

internal object ClientFactory : BaseComponent(EtsTrackerModule) {


    private var client: ConnectionManager? = null

    /** The client once it is built: the ads' ad-block tracker reads its connection. */
    val built: SingleSubject<ConnectionManager> = SingleSubject.create()

    fun createClient(context: Context, config: EtsConfigProvider, token: String, debugMode: Boolean): ConnectionManager {
        // After the first build, a different context, config, token or debug flag has no effect;
        // the first client is returned as is.
        val client = client
        if (client != null) {
            return client
        }

        val networkManager: NetworkManager = NetworkManager.getInstance(context)
        val eventSender = DefaultConnectionManager(
            context = context,
            debug = debugMode,
            appId = token,
            logger = logger,
            configManager = config,
            connectionManager = networkManager
        )

        this.client = eventSender
        // A SingleSubject keeps its success value, so subscribers that arrive after this call
        // still receive the client.
        built.onSuccess(eventSender)
        return eventSender
    }
}
