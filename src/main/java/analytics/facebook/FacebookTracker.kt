/*
 * Sends analytics events and ad revenue to the Facebook SDK. It creates the SDK logger only when
 * SdkConfig reports the session is ready, then completes the inherited completion signal. Events
 * that reach the handlers before this would touch the logger before it is set.
 */
package analytics.facebook

import android.content.Context
import analytics.core.EventHandler
import app.event.AdRevenueEvent
import app.event.AnalyticsEvent
import app.event.EventInfo
import app.sdk.SdkConfig
import com.facebook.appevents.AppEventsLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.TimeUnit

internal class FacebookTracker(context: Context) : EventHandler("facebook") {

    /**
     * Set once by the readiness wait in init; reading it earlier throws.
     */
    lateinit var logger: AppEventsLogger

    init {
        // Poll on the main thread until the SDK is ready, then create the logger once
        val init = Observable.interval(500, TimeUnit.MILLISECONDS)
            .startWith(0L)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(SessionReadyFilter)
            .take(1)

        init.ignoreElements()
            .doOnComplete {
                logger = AppEventsLogger.newLogger(context)
                // Signals the base handler that the tracker is ready, after the logger has been
                // assigned.
                completion.onComplete()
            }
            .subscribe()
    }

    override fun handleEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        logger.logEvent(event.name, event.data)
    }

    override fun handleEventData(event: AdRevenueEvent, eventInfo: EventInfo) {
        // valueOf uses the double's shortest decimal string, so a revenue of 0.1 becomes exactly
        // 0.1 rather than a long binary expansion.
        val amount = BigDecimal.valueOf(event.getRevenue())
        // Currency.getInstance throws IllegalArgumentException if the code is not a known ISO 4217
        // currency.
        val currency = Currency.getInstance(event.getCurrency())
        logger.logPurchase(amount, currency)
    }

    private object SessionReadyFilter : Predicate<Long> {
        /**
         * The tick value is ignored; only the SDK session flag decides.
         */
        override fun test(t: Long): Boolean {
            return SdkConfig.isSessionReady
        }
    }
}
