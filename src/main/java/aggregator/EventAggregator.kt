/*
 * Counts selected analytics events and reports them as one ad_count event. A stream of event-name
 * sets configures it: a non-empty set becomes the tracked names and, if no session subscription
 * exists yet, subscribes to session states, which AggregatorStateListener turns into timer starts
 * and stops; an empty set tears this down. Each flush, from FlushTimer or a state change, asks the
 * settings object for counts of the current names and dispatches them with the connection type.
 */
package aggregator

import analytics.core.EventListener as EventConsumer
import com.app.analytics.EventName
import com.app.analytics.ParamName
import com.app.analytics.aggregator.config.EventAggregatorConfig
import app.analytics.aggregation.EventAggregator as AggregatorSettings
import app.event.AnalyticsEvent
import app.network.NetworkManager as ConnectionManager
import session.SessionTracker
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Flushes aggregated event counters as a single event */
class EventAggregator(
    val connectionManager: ConnectionManager,
    val sessionTracker: SessionTracker,
    val settings: AggregatorSettings,
    val eventConsumer: EventConsumer,
    eventProvider: Observable<Set<String>>
) : FlushListener {

    /**
     * Replaced by each non-empty emission from the event provider, so a flush counts the latest
     * names.
     */
    lateinit var events: Set<String>

    /**
     * Non-null while the session subscription is active; the null check keeps repeated non-empty
     * emissions from subscribing twice.
     */
    var sessionDisposable: Disposable? = null

    val flushTimer: FlushTimer = FlushTimer(this)

    /**
     * Default 180-second interval, read by AggregatorStateListener when it starts the timer.
     */
    var config: EventAggregatorConfig = EventAggregatorConfig(180)

    init {
        eventProvider
            .doOnNext {
                // An empty set disables aggregation by dropping the session subscription and
                // stopping the flush timer.
                if (it.isEmpty()) {
                    sessionDisposable?.dispose()
                    sessionDisposable = null
                    flushTimer.stop()
                } else {
                    events = it
                    if (sessionDisposable == null) {
                        sessionDisposable = sessionTracker.observeSessions()
                            .flatMap(SessionIdMapper)
                            .doOnNext(AggregatorStateListener(this))
                            .subscribe()
                    }
                }
            }
            .subscribe()
    }

    /**
     * Aggregation runs on the computation scheduler and dispatch on the single-thread scheduler,
     * so dispatches happen one at a time.
     */
    override fun flush() {
        // send the counters as one ad_count event
        Single.fromCallable { settings.aggregate(events) }
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.single())
            .doOnSuccess { counts ->
                val builder = AnalyticsEvent.AnalyticsEventBuilder(EventName.ad_count.toString())
                for ((eventName, count) in counts) {
                    // Known ad names are shortened, e.g. ad_interstitial_cached is put as
                    // inter_loaded with its count.
                    builder.putInt(mapEventName(eventName), count)
                }
                builder.putEnumValue(ParamName.connection, connectionManager.networkType)
                builder.build().dispatchTo(eventConsumer)
            }
            .subscribe()
    }

    companion object {
        @JvmField
        val EVENT_NAMES: Map<String, String> = mapOf(
            "ad_banner_request" to "banner_request",
            "ad_banner_loaded" to "banner_loaded",
            "ad_banner_failed" to "banner_failed",
            "ad_interstitial_request" to "inter_request",
            "ad_interstitial_cached" to "inter_loaded",
            "ad_interstitial_failed" to "inter_failed",
            "ad_rewarded_request" to "rewarded_request",
            "ad_rewarded_cached" to "rewarded_loaded",
            "ad_rewarded_failed" to "rewarded_failed"
        )

        /** Short name for a known ad event, else [eventName] itself */
        fun mapEventName(eventName: String): String = EVENT_NAMES[eventName] ?: eventName
    }
}
