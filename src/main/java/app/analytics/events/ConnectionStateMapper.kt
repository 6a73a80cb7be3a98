/*
 * Ignores its input and waits for the first true value from observeConnection, then completes, so
 * each trigger leads to at most one fetch.
 */
package app.analytics.events

import app.network.NetworkManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ConnectionStateMapper(
    private val connectionManager: NetworkManager
) : Function<Int, Observable<Boolean>> {

    override fun apply(ignored: Int): Observable<Boolean> {
        return connectionManager.observeConnection()
            .filter(TrueFilter)
            .take(1)
    }
}
