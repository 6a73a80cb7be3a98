package analytics.core

import android.content.Context
import com.lorrafen.analytics.config.AnalyticsConfigDeserializer
import adjust.AdjustTracker
import com.lorrafen.analytics.core.aggregator.EventAggregator
import app.analytics.config.AnalyticsConfig
import analytics.core.ets.EtsAdapter
import com.lorrafen.analytics.core.events.AnalyticsEvent
import com.lorrafen.analytics.core.events.Event
import analytics.facebook.FacebookTracker
import com.lorrafen.analytics.core.firebase.FirebaseAdapter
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
import analytics.core.SingletonHolder
import u.b.f0.Schedulers
import u.b.g0.ReplaySubject
import u.b.g0.UnicastSubject

internal class AnalyticsManager private constructor(context: Context) : EventListener {

    /**
     * Incoming events queue here until the config-gated pipeline subscribes; a unicast subject
     * allows exactly one subscriber, so only one of the two completion branches below may ever
     * subscribe.
     */
    val eventSubject = UnicastSubject.create<AnalyticsEvent>(
        DEFAULT_EVENT_QUEUE_CAPACITY
    )
    /**
     * Custom events go straight to every tracker; each tracker subscribes separately, and the
     * replay of up to 50 lets late subscribers see recent events.
     */
    val customEventSubject = ReplaySubject.createWithSize<Event>(DEFAULT_EVENT_QUEUE_CAPACITY)
    /**
     * Non-custom events wait here; replaying up to 50 means events sent before consent still reach
     * trackers once consent turns true, while older ones are dropped.
     */
    val customEventBuffer = ReplaySubject.createWithSize<Event>(DEFAULT_EVENT_QUEUE_CAPACITY)

    val deviceInfo = SharedPreferencesEventStorage(context)
    val settings = Analytics
    val eventSender = EventConfigManager(
        context = context,
        appLifecycleIdentifier = AppLifecycle.requireInstance().identifier,
        appIdentity = AppIdentity.create(),
        deviceInfo = deviceInfo
    )

    val sessionTracker = AdjustTracker(context)

    /**
     * Each tracker gets its own pair of subscriptions below, so one failing tracker ends only its
     * own stream.
     */
    val trackers: Set<EventHandler> = setOf(
        sessionTracker,
        EtsAdapter(context),
        FirebaseAdapter(context),
        FacebookTracker(context)
    )

    val metricsReporter =
        EventAggregator(
            networkManager = NetworkManager.getInstance(context),
            appLifecycleIdentifier = AppLifecycle.requireInstance().identifier,
            deviceInfo = deviceInfo,
            settings = settings,
            configSubject = eventSender.configSubject
        )

    val consentHandler =
        AnalyticsSession(
            context = context,
            networkManager = NetworkManager.getInstance(context),
            consentManager = ConsentManager.getInstance(),
            appLifecycleIdentifier = AppLifecycle.requireInstance().identifier,
            appIdentity = AppIdentity.create(),
            settings = settings
        )

    val trackingController =
        DeviceProperties(context = context, settings = settings)

    init {
        // Config errors are logged and swallowed so a bad config never terminates analytics
        // startup.
        ConfigManager.getInstance()
            .observeConfig(AnalyticsConfig::class.java, AnalyticsConfigDeserializer())
            .doOnNext(ConfigReceiver(this))
            .doOnNext { AnalyticsModule.i("Config received: $it") }
            .doOnError { AnalyticsModule.w("Unable to process config. $it") }
            .ignoreElements()
            .onErrorComplete()
            .subscribe()

        // Events are held in the queue until event config has loaded, then filtered and mapped
        // against it; config failure still starts the pipeline so events are not held forever.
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

        // Delivery runs on a background scheduler so tracker work never blocks the emitting
        // thread.
        trackers.forEach { tracker ->
            customEventSubject
                .observeOn(Schedulers.a_4)
                .filter { tracker.isEventSupported(it) }
                .doOnNext { tracker.receiveEvent(it) }
                .doOnError { AnalyticsModule.e("Unable to send event", it) }
                .subscribe()

            // Buffered events reach the tracker once the consent state turns true.
            ConsentManager.consentNeededStream()
                .filter(StateFilter)
                .take(1)
                .ignoreElements()
                .andThen(customEventBuffer)
                .observeOn(Schedulers.a_4)
                .filter { tracker.isEventSupported(it) }
                .doOnNext { tracker.processEvent(it) }
                .doOnError { AnalyticsModule.e("Unable to process event", it) }
                .subscribe()
        }
    }

    /**
     * onNext on a subject must not be called concurrently, so callers from different threads are
     * serialized on the subject.
     */
    override fun onEvent(event: AnalyticsEvent) {
        synchronized(eventSubject) {
            eventSubject.onNext(event)
        }
    }

    /**
     * One instance per process, created on first access with the given context.
     */
    internal companion object : SingletonHolder<AnalyticsManager, Context>(::AnalyticsManager) {

        private const val DEFAULT_EVENT_QUEUE_CAPACITY = 50
    }
}
