/*
 * Keeps the current event routing config, built from CSV, and refreshes it. At construction it
 * reads the saved CSV, or the bundled asset, on the io thread and applies it, then signals
 * eventsCompletable on the main thread. Each started session triggers a download once the network
 * is up and an app id is obtained, and the result is applied and saved. Every successful apply
 * replaces config and pushes the aggregation set to configSubject.
 */
package app.analytics.events

import analytics.module.AnalyticsModule as AnalyticsLogger
import android.content.Context
import app.analytics.events.EventColumn.*
import app.event.EventInfo
import app.event.EventInfo2
import e.a.identity.EasyAppIdProvider
import session.SessionTracker
import app.network.NetworkManager
import app.util.versionName
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.io.InputStreamReader
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser

internal class EventConfigManager(

    context: Context,
    sessionTracker: SessionTracker,
    val identificationApi: EasyAppIdProvider,
    settings: ConfigSettings,
    connectionManager: NetworkManager = NetworkManager.getInstance(context),
    eventsFilename: String = "sdk/analytics_events.csv"
) {

    /**
     * Completes after the startup read and apply even when parsing fails, because applyConfig
     * catches that; it errors only when the read itself throws.
     */
    val eventsCompletable: CompletableSubject = CompletableSubject.create()

    /**
     * Emits the aggregation name set after each successful apply; a PublishSubject does not
     * replay, so a late subscriber misses earlier sets.
     */
    val configSubject: PublishSubject<Set<String>> = PublishSubject.create()

    /**
     * Empty until the first apply, so isValidEvent returns false and eventInfo returns null before
     * then.
     */
    internal var config: EventConfig = EventConfigImpl(emptyMap(), emptySet())

    internal val context = context

    internal val eventsFilename = eventsFilename

    internal val settings = settings

    internal val requestHelper = ConfigRequest(context, connectionManager, context.versionName(), settings)

    init {
        // subscribeOn applies to the whole upstream, so the read and applyConfig run on io, while
        // the completion and error handlers run on the main thread.
        Single.fromCallable(ReadConfigCallable(this))
            .doOnSuccess(ConfigConsumer(this))
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(CompletionAction(this))
            .doOnError(ErrorConsumer(this))
            .subscribe()

        // Each STARTED state waits for connectivity, fetches the app id, then downloads the
        // config; ConfigFetchMapper swallows fetch errors so this chain outlives them.
        sessionTracker.observeSessions()
            .flatMap(SessionMapper)
            .filter(SessionStateFilter)
            .flatMap(ConnectionStateMapper(connectionManager))
            .flatMapSingle(IdentificationMapper(this))
            .flatMapCompletable(ConfigFetchMapper(this))
            .subscribe()
    }

    internal fun applyConfig(newConfig: String, save: Boolean = false) {
        val trimmed = newConfig.trim()
        // A parse failure only logs, leaving config, the saved string and configSubject unchanged.
        runCatching { parseConfig(trimmed) }
            .onSuccess { newEventConfig ->
                if (save) {
                    // Saved only after a successful parse, and in trimmed form, so a CSV that
                    // fails to parse is not stored.
                    settings.configString = trimmed
                }
                config = newEventConfig
                configSubject.onNext(newEventConfig.eventsForAggregation)
            }
            .onFailure { error ->
                AnalyticsLogger.e("[EventInfoConfig] cannot parse csv: $error")
            }
    }

    fun isValidEvent(name: String): Boolean = config.eventInfoMap.containsKey(name)

    fun eventInfo(name: String): EventInfo? = config.eventInfoMap[name]

    fun parseConfig(csvString: String): EventConfig {
        val eventInfoMap = LinkedHashMap<String, EventInfo>()
        val eventsForAggregate = LinkedHashSet<String>()
        // Calling withHeader after withFirstRecordAsHeader keeps header skipping but takes column
        // names from EventColumn. The file's first row is therefore dropped, and columns are
        // matched by their position in enum order.
        val csvFormat = CSVFormat
            .DEFAULT
            .withDelimiter(',')
            .withFirstRecordAsHeader()
            .withIgnoreHeaderCase()
            .withHeader(EventColumn::class.java)

        val events = CSVParser(InputStreamReader(csvString.byteInputStream()), csvFormat)

        for (event in events) {
            // A record with fewer fields than EventColumn makes get throw, which aborts the whole
            // parse so applyConfig keeps the old config.
            val eventName = event[EVENT_NAME]
            val isGdpr = event[GDPR]
            val adjustToken = event[ADJUST_TOKEN]
            val isAdjust = event[ADJUST]
            val isFacebook = event[FACEBOOK]
            val isFirebase = event[FIREBASE]
            val isAggregate = event[AGGREGATE]
            val isServersEvent = event[ETS]
            val isImmediate = event[IMMEDIATE]
            val isAdEvent = event[AD_EVENT]

            val eventDestinations = LinkedHashSet<String>()

            // Only the exact string 1 sets a flag, because the format does not trim. For example,
            // ADJUST 1, FACEBOOK 0 and ETS " 1" give just adjust.
            if (("1" == isAdjust)) {
                eventDestinations.add("adjust")
            }

            if (("1" == isFacebook)) {
                eventDestinations.add("facebook")
            }

            if (("1" == isFirebase)) {
                eventDestinations.add("firebase")
            }

            if (("1" == isServersEvent)) {
                eventDestinations.add("ets")
            }

            val info = EventInfo2(
                services = eventDestinations,
                adjustToken = adjustToken,
                gdprEvent = (("1" == isGdpr)),
                aggregate = (("1" == isAggregate)),
                immediate = (("1" == isImmediate)),
                adEvent = (("1" == isAdEvent))
            )

            // The info is built before this check, but rows with an empty name are logged and
            // skipped, so they never reach the map.
            if (eventName.isNullOrEmpty()) {
                AnalyticsLogger.e("[EventInfoConfig] Invalid csv record: $event")
                continue
            }
            // A repeated name replaces the earlier map entry, while the aggregation set keeps the
            // name if any row for it was aggregate.
            eventInfoMap[eventName] = info
            if (info.isAggregate()) {
                eventsForAggregate += eventName
            }
        }

        // Empty input, or a header row alone, yields an empty config, which applyConfig accepts
        // and applies.
        return EventConfigImpl(eventInfoMap, eventsForAggregate)
    }
}
