/*
 * Connects the Adjust-side handler interface to the ETS tracker. At construction, a background
 * task on the IO scheduler blocks until the easy app id is available, then builds EtsTrackerImpl
 * with it and the debug flag. Each handled event is copied into a Bundle and sent as an EtsEvent
 * carrying its name, timestamp and the immediate and ad flags from its EventInfo.
 */
package analytics.core.ets

import android.content.Context
import android.os.Bundle
import analytics.core.EventHandler
import app.event.AdRevenueEvent
import app.event.AnalyticsEvent
import app.event.EventInfo
import e.a.e.a.sync.EtsEvent
import app.util.debug
import e.a.identity.AppIdentity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

internal class EtsAdapter(context: Context) : EventHandler("ets") {

    /**
     * Assigned only when the background action finishes, and reading a lateinit before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: EtsTracker

    init {
        Completable.fromAction {
            // observeOn moves delivery to the main thread while blockingGet parks the IO thread
            // until the id arrives.
            val easyAppIdSingle = AppIdentity.create().getEasyAppId()
                .observeOn(AndroidSchedulers.mainThread())

            tracker = EtsTrackerImpl(
                context,
                easyAppIdSingle.blockingGet(),
                context.debug()
            )
        }
            .subscribeOn(Schedulers.io())
            .subscribe(completion)
    }

    override fun handleEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        // Copies the event's data map into a fresh Bundle, so the event keeps no link to the
        // Bundle that is sent.
        val bundle = Bundle().apply {
            putAll(event.data)
        }

        tracker.track(
            EtsEvent(
                name = event.name,
                params = bundle,
                timestamp = event.timestamp,
                isImmediate = eventInfo.isImmediate(),
                isAdEvent = eventInfo.isAdEvent()
            )
        )
    }

    override fun handleEventData(event: AdRevenueEvent, eventInfo: EventInfo) {
        // Revenue and currency are written after putAll, so if the data already holds "value" or
        // "currency" keys, for example value 0.0, they are replaced by getRevenue() and
        // getCurrency().
        val bundle = Bundle().apply {
            putAll(event.data)
            putDouble("value", event.getRevenue())
            putString("currency", event.getCurrency())
        }

        tracker.track(
            EtsEvent(
                name = event.name,
                params = bundle,
                timestamp = event.timestamp,
                isImmediate = eventInfo.isImmediate(),
                isAdEvent = eventInfo.isAdEvent()
            )
        )
    }
}
