/*
 * Adds up ad revenue in a stored total and sends that total to the reporter once at least 24 hours
 * have passed since the last send. Incoming revenue values are added under a lock. Each session
 * value of 101 checks the elapsed time and, if a send is due, takes and clears the total under the
 * same lock.
 */
package ads.revenue

import ads.analytics.AdsAnalyticsModule
import android.content.Context
import session.SessionTracker
import app.util.debug
import app.util.lazy.TimeProvider
import io.reactivex.Observable
import java.util.concurrent.locks.ReentrantLock

internal class DailyRevenueTracker(
    settings: RevenueSettings,
    sessionTracker: SessionTracker,
    revenueObservable: Observable<Double>,
    private val context: Context,
    private val calendar: TimeProvider,
    private val logger: RevenueReporter
) {

    private val sentTimePref = settings.sentTimePref
    private val revenuePref = settings.revenuePref

    // Guards the revenue and send time preferences.
    private val revenueLock = ReentrantLock()

    /**
     * Setting the send time at first use makes the first report wait a full day.
     */
    init {
        with(sentTimePref) {
            if (!isSet) {
                set(calendar.currentTimeMillis)
            }
        }

        // Reports revenue every 24h.
        sessionTracker.observeSessions()
            .flatMap { it.asObservable() }
            .filter { sessionValue -> sessionValue == 101 }
            .doOnNext {
                // Example: a last send at 1,000 ms and a current time of 86,401,000 ms give
                // exactly DAY_DURATION, so the send runs.
                val deltaTime = calendar.currentTimeMillis - sentTimePref.get()
                if (deltaTime >= DAY_DURATION) {
                    revenueLock.lock()

                    // Sends revenue.
                    val revenue: Double = revenuePref.get()
                    // The get and the delete share one lock, so no concurrent addition can land
                    // between them.
                    revenuePref.delete()

                    // Updates last send time.
                    sentTimePref.set(calendar.currentTimeMillis)

                    revenueLock.unlock()

                    // The reporter is called after unlocking, and a zero total still moves the
                    // send time forward without a report.
                    if (revenue != 0.0) {
                        logger.reportRevenue(revenue)
                    }
                }
            }
            .subscribe()

        revenueObservable
            .doOnNext { revenue ->
                revenueLock.lock()

                if (context.debug()) {
                    AdsAnalyticsModule.d("[REVENUE] new revenue $revenue")
                }

                // Example: a stored 0.5 plus an incoming 0.25 stores 0.75.
                revenuePref.set(revenuePref.get() + revenue)

                if (context.debug()) {
                    AdsAnalyticsModule.d("[REVENUE] total revenue ${revenuePref.get()}")
                }

                revenueLock.unlock()
            }
            .subscribe()
    }

    companion object {
        private const val DAY_DURATION = 86_400_000L
    }
}
