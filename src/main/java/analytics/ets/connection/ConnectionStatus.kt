/*
 * Current values and change streams for network and server reachability, plus the network type
 * reported as adid.
 */
package analytics.ets.connection

import io.reactivex.Observable

internal interface ConnectionStatus {

    fun adid(): String

    fun isServerAvailable(): Boolean

    fun serverAvailabilityChanges(): Observable<Boolean>

    fun connectionStateChanges(): Observable<Boolean>

    fun isNetworkAvailable(): Boolean
}
