/*
 * Sends requests through an HTTP sender that exists only while the streamed config has sending
 * enabled, and tracks whether the server is treated as reachable. send returns 2 without network,
 * 4 while the server is marked unavailable or after a failure, 6 with no sender, and otherwise the
 * sender's result. A failed send marks the server unavailable and schedules its return after a
 * doubling delay; toggling the config's enabled flag resets that state.
 */
package analytics.ets.connection

import android.content.Context
import app.events.config.EtsConfigProvider
import ets.transport.EtsHttpSender
import app.logging.AbstractLogger
import app.network.NetworkManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class DefaultConnectionManager(
    private val context: Context,
    private val appId: String,
    private val debug: Boolean,
    private val connectionManager: NetworkManager,
    private val configManager: EtsConfigProvider,
    val logger: AbstractLogger
) : ConnectionManager {

    /**
     * Replaced or cleared only from the config stream; send copies it to a local so one call uses
     * one instance.
     */
    private var requestSender: RequestSender? = null

    /**
     * Starts true so sends go through until the first failure.
     */
    private val serverAvailabilitySubject = BehaviorSubject.createDefault(true)

    /**
     * Holds at most one pending recovery timer; setting a new value disposes the previous one.
     */
    private val disposables = SerialDisposable()
    /**
     * Reset to 1 on success or on a config toggle, and doubled each time a recovery timer starts.
     */
    private val retryMultiplier = AtomicInteger(1)

    private var config = configManager.config

    /**
     * The filter passes the first config and any config whose enabled flag differs from the last
     * accepted one; all other updates are ignored, so config keeps the last accepted value.
     */
    init {
        configManager.configStream
            .filter { requestSender == null || config.isEnabled != it.isEnabled }
            .doOnNext { newConfig ->
                config = newConfig
                requestSender = if (newConfig.isEnabled) {
                    EtsHttpSender(appId, debug, connectionManager)
                } else {
                    null
                }
                // Cancels any pending recovery timer, so a rebuilt sender starts with the server
                // available and the base delay.
                disposables.set(null)
                setServerAvailable(true)
                retryMultiplier.set(1)
            }
            .subscribe()
    }

    override fun adid(): String = connectionManager.networkType

    override fun isServerAvailable(): Boolean = serverAvailabilitySubject.value == true

    override fun serverAvailabilityChanges(): Observable<Boolean> = serverAvailabilitySubject
        .distinctUntilChanged()

    override fun connectionStateChanges(): Observable<Boolean> =
        connectionManager.observeConnection()

    override fun isNetworkAvailable(): Boolean = connectionManager.isConnected

    override fun send(request: Request): Int {
        if (!connectionManager.isConnected) {
            // no network connection
            return 2
        }

        if (!isServerAvailable()) {
            // server is marked as unavailable
            return 4
        }

        // Captured so the identity check below can tell whether the config swapped the sender
        // during this call.
        val requestSender = requestSender
        return if (requestSender != null) {
            val result = requestSender.send(request)
            when {
                result == 0 -> {
                    retryMultiplier.set(1)
                    0

                }
                // Only a failure from the still-current sender marks the server down; a failure
                // from a swapped-out sender just returns 4.
                requestSender === this.requestSender -> {
                    setServerAvailable(false)
                    val disposable: Disposable? = disposables.get()
                    // A timer starts only when none is set or the last one is disposed, so
                    // failures during the wait don't grow the delay again.
                    if (disposable?.isDisposed != false) {
                        // getAndUpdate returns the old value: with a 30 s threshold, successive
                        // timers wait 30, 60 and then 120 seconds.
                        val multiplier = retryMultiplier.getAndUpdate { it * 2 }
                        // Availability comes back after a delay that doubles on each failure.
                        disposables.set(
                            Completable.timer(
                                configManager.config.batchTimeThresholdSeconds * multiplier,
                                TimeUnit.SECONDS
                            )
                                .doOnComplete(ServerAvailableAction(this))
                                .subscribe()
                        )
                    }

                    4
                }
                else -> {
                    4
                }
            }
        } else {
            // no request sender while sending is disabled
            6
        }
    }

    /**
     * Also called by ServerAvailableAction when the recovery timer fires.
     */
    fun setServerAvailable(value: Boolean) {
        serverAvailabilitySubject.onNext(value)
    }
}
