/*
 * Turns incoming analytics events into tracker calls. Events from onEvent queue in eventSubject
 * until eventSender.eventsCompletable terminates. They are then filtered by EventFilter2,
 * converted by EventMapper and split by EventDispatcher2 into customEventSubject or
 * customEventBuffer. Every tracker subscribes to both streams, but reads the buffer only after
 * ConsentManager first reports true. Remote AnalyticsConfig updates are passed to ConfigReceiver,
 * and the single instance is reached through the companion's ParameterizedLazy.
 */
package analytics.core

import android.content.Context
import com.lorrafen.analytics.config.AnalyticsConfigDeserializer
import adjust.AdjustTracker
import aggregator.EventAggregator
import app.analytics.config.AnalyticsConfig
import analytics.core.ets.EtsAdapter
import app.event.AnalyticsEvent
import app.event.Event
import analytics.facebook.FacebookTracker
import firebase.adapter.FirebaseEventHandler
import analytics.module.AnalyticsModule
import config.properties.DeviceProperties
import app.analytics.events.EventConfigManager
import analytics.startup.AnalyticsSession
import storage.SharedPreferencesEventStorage
import app.config.ConfigManager
import app.consent2.ConsentManager
import e.a.identity.AppIdentity
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.util.lazy.ParameterizedLazy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.UnicastSubject

/**
 * The constructor is private, so instances come only from the companion, which calls it with a
 * Context.
 */
internal class AnalyticsManager private constructor(context: Context) : EventListener {

    /**
     * A UnicastSubject accepts a single observer and queues every event until that observer
     * subscribes, so nothing sent before the config finishes loading is lost; 50 is only the
     * initial queue capacity, not a limit.
     */
    val eventSubject = UnicastSubject.create<AnalyticsEvent>(
        DEFAULT_EVENT_QUEUE_CAPACITY
    )
    /**
     * Keeps the 50 most recent events for replay, so a tracker subscribing late still receives
     * them; a 51st event drops the oldest.
     */
    val customEventSubject = ReplaySubject.createWithSize<Event>(DEFAULT_EVENT_QUEUE_CAPACITY)
    /**
     * Holds consent-gated events until consent turns true; with 60 such events before that, a
     * tracker then receives only the last 50.
     */
    val customEventBuffer = ReplaySubject.createWithSize<Event>(DEFAULT_EVENT_QUEUE_CAPACITY)

    val deviceInfo = SharedPreferencesEventStorage(context)
    val settings = Analytics
    /**
     * The sessionTracker argument is the AppLifecycle identifier and is unrelated to the
     * sessionTracker property below.
     */
    val eventSender = EventConfigManager(
        context = context,
        sessionTracker = AppLifecycle.requireInstance().identifier,
        identificationApi = AppIdentity.create(),
        settings = deviceInfo
    )

    val sessionTracker = AdjustTracker(context)

    /**
     * The Adjust instance is the same object held in sessionTracker, so it is both a property and
     * one of the four tracker entries.
     */
    val trackers: Set<EventHandler> = setOf(
        sessionTracker,
        EtsAdapter(context),
        FirebaseEventHandler(context),
        FacebookTracker(context)
    )

    /**
     * Consumes eventSender.configSubject, so it reacts to whatever event configuration eventSender
     * publishes.
     */
    val metricsReporter =
        EventAggregator(
            connectionManager = NetworkManager.getInstance(context),
            sessionTracker = AppLifecycle.requireInstance().identifier,
            settings = deviceInfo,
            eventConsumer = settings,
            eventProvider = eventSender.configSubject
        )

    val consentHandler =
        AnalyticsSession(
            context = context,
            connectionManager = NetworkManager.getInstance(context),
            consent = ConsentManager.getInstance(),
            sessionTracker = AppLifecycle.requireInstance().identifier,
            identification = AppIdentity.create(),
            analytics = settings
        )

    val trackingController =
        DeviceProperties(context = context, analyticsApi = settings)

    init {
        // Errors are logged and then swallowed by onErrorComplete, so a bad config never reaches
        // the subscriber's error path and does not stop the manager.
        ConfigManager.getInstance()
            .observeConfig(AnalyticsConfig::class.java, AnalyticsConfigDeserializer())
            .doOnNext(ConfigReceiver(this))
            .doOnNext { AnalyticsModule.i("Config received: $it") }
            .doOnError { AnalyticsModule.w("Unable to process config. $it") }
            .ignoreElements()
            .onErrorComplete()
            .subscribe()

        // The same pipeline is attached on completion and on error, so queued events flow even if
        // loading the event configuration fails; a Completable terminates once, so eventSubject
        // gets its single permitted observer only once.
        eventSender.eventsCompletable
            .doOnComplete {
                eventSubject
                    .filter(EventFilter2<AnalyticsEvent>(this))
                    .map(EventMapper<AnalyticsEvent>(this))
                    .subscribe(EventDispatcher2<Event>(this))
            }
            .doOnError {
                eventSubject
                    .filter(EventFilter2<AnalyticsEvent>(this))
                    .map(EventMapper<AnalyticsEvent>(this))
                    .subscribe(EventDispatcher2<Event>(this))
            }
            .subscribe()

        // Each tracker gets two subscriptions on the computation scheduler, and each subscription
        // drops events the tracker does not support.
        trackers.forEach { tracker ->
            customEventSubject
                .observeOn(Schedulers.computation())
                .filter { tracker.isEventSupported(it) }
                .doOnNext { tracker.processEvent(it) }
                .doOnError { AnalyticsModule.e("Unable to send event", it) }
                .subscribe()

            // Buffered events reach the tracker once the consent state turns true.
            ConsentManager.consentNeededStream()
                .filter(StateFilter)
                .take(1)
                .ignoreElements()
                .andThen(customEventBuffer)
                .observeOn(Schedulers.computation())
                .filter { tracker.isEventSupported(it) }
                .doOnNext { tracker.processEvent(it) }
                .doOnError { AnalyticsModule.e("Unable to process event", it) }
                .subscribe()
        }
    }

    override fun onEvent(event: AnalyticsEvent) {
        // Subject.onNext must not be called concurrently, and onEvent may arrive from several
        // threads, so calls are serialised on the subject.
        synchronized(eventSubject) {
            eventSubject.onNext(event)
        }
    }

    /**
     * ParameterizedLazy receives the constructor reference, which lets it build the manager from
     * the Context it is given.
     */
    internal companion object : ParameterizedLazy<AnalyticsManager, Context>(::AnalyticsManager) {

        private const val DEFAULT_EVENT_QUEUE_CAPACITY = 50
    }
}
