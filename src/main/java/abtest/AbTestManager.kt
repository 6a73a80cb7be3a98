/*
 * Holds the app's A/B test groups and keeps them in step with remote config, local settings and
 * session starts. It is a singleton created from a Context. On creation it loads the stored maps
 * and subscribes to three streams: group setting changes, remote A/B configs (handled by
 * ConfigApplier) and started sessions (handled by SessionConnectedHandler). Those handlers change
 * the group maps, the pending events and pendingFlush directly. Queued events reach Analytics only
 * after a started session has set pendingFlush, so a config that arrives earlier keeps its events
 * queued until then.
 */
package abtest

import android.content.Context
import e.a.f.config.AbTestConfig
import e.a.f.config.ServerEvent
import e.a.f.groupsync.ChangedGroupsFilter
import e.a.f.groupsync.GroupChangeHandler
import e.a.f.groupsync.GroupsZipper
import e.a.f.groupsync.SettingsHolder
import e.a.f.module.AbTestModule
import e.a.f.settings.AbTestSettings
import analytics.core.Analytics
import app.event.Event
import app.config.ConfigManager
import app.util.isNotNullOrEmpty
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.util.lazy.ParameterizedLazy
import com.lorrafen.abtest.config.AbTestConfigDeserializerV1
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

internal class AbTestManager private constructor(context: Context) : AbTestSource {

    /**
     * The first access must supply a Context; getInstance() returns the already built value.
     */
    companion object : ParameterizedLazy<AbTestManager, Context>(::AbTestManager) {

        @JvmStatic
        fun getInstance(): AbTestManager = value
    }

    val prefs: AbTestSettings = AbTestSettings(context)
    val configFetcher: SettingsHolder = SettingsHolder(prefs)

    /**
     * Groups saved under "applied_ab_groups"; ConfigApplier compares them with the first non-empty
     * config and then clears them.
     */
    val appliedGroups: MutableMap<String, String> = mutableMapOf()
    /**
     * Groups whose stored value differs from the config's group; they are kept until
     * ConfigResponseHandler clears them after a server reply.
     */
    val divergentGroups: MutableMap<String, String> = mutableMapOf()
    /**
     * Groups in effect now, rebuilt on every accepted config and saved through
     * prefs.saveCurrentGroups.
     */
    val currentGroups: MutableMap<String, String> = mutableMapOf()

    /**
     * Events from the config that still wait to be sent; each config replaces the whole queue.
     */
    val pendingEvents = mutableListOf<ServerEvent>()
    /**
     * Set by each started session and cleared only after a flush that actually sent events.
     */
    var pendingFlush = false

    val networkClient: AbTestNetworkClient =
            AbTestNetworkClient(context, NetworkManager.getInstance(context))

    /**
     * Called with the server's JSON after divergent groups are sent.
     */
    val requestListener: (String) -> Unit =
            ConfigResponseHandler(this)

    init {
        appliedGroups.putAll(prefs.loadGroups("applied_ab_groups"))

        // On first run no current groups are stored, so they start as a copy of the applied groups
        // and are saved at once.
        if (!prefs.prefs.contains("current_ab_groups")) {
            currentGroups.putAll(appliedGroups)
            prefs.saveCurrentGroups(currentGroups)
        } else {
            currentGroups.putAll(prefs.loadGroups("current_ab_groups"))
        }

        divergentGroups.putAll(prefs.loadGroups("divergent_ab_groups"))

        val localGroups = configFetcher.settings.observeAllGroups()
        val savedCurrentGroups = configFetcher.settings.observeCurrentGroups()

        // Both group streams are combined; every new value from either one runs GroupsZipper, and
        // only results that pass ChangedGroupsFilter reach GroupChangeHandler.
        Observable.combineLatest(
                localGroups,
                savedCurrentGroups,
                GroupsZipper
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .filter(ChangedGroupsFilter)
            .doOnNext(GroupChangeHandler(configFetcher))
            .subscribe()

        // Configs with no A/B tests are dropped before ConfigApplier, so they never clear current
        // groups or queued events.
        ConfigManager.getInstance()
            .observeConfig(AbTestConfig::class.java, AbTestConfigDeserializerV1())
            .filter(NonEmptyConfigFilter)
            .doOnNext(ConfigApplier(this))
            .subscribe()

        // Only sessions in the STARTED state trigger resending divergent groups and flushing
        // events.
        AppLifecycle.getInstance()
            .identifier
            .observeSessions()
            .filter(ConnectedSessionFilter)
            .doOnNext(SessionConnectedHandler(this))
            .subscribe()

        AbTestModule.d("AB Manager init completed")
    }

    /**
     * Emits the test's value each time it changes. For example, maps {"x":"a"}, {"x":""},
     * {"x":"a"}, {"x":"b"} yield "a" then "b": the empty value is filtered out and the repeated
     * "a" is suppressed.
     */
    override fun observeTestGroup(testGroup: String): Observable<String> {
        return prefs.observeAllGroups()
            .filter(GroupPresentFilter(testGroup))
            .map(GroupValueMapper(testGroup))
            .distinctUntilChanged()
    }

    /**
     * Sends queued events only after a connected session has set pendingFlush; the flag is then
     * reset and the queue is cleared.
     */
    fun sendPendingEvents() {
        if (pendingFlush && pendingEvents.isNotEmpty()) {
            // Each queued event becomes a custom event for its own service, with its params put in
            // as a map.
            val events = pendingEvents.map {
                Event.CustomEventBuilder(it.name)
                    .addService(it.service)
                    .putMap(it.params)
                    .also { builder ->
                        if ("adjust" == it.service) {
                            // Events for the "adjust" service also carry their name as the Adjust
                            // token.
                            builder.adjustToken = it.name
                        }
                    }
                    .build()
            }

            events.forEach { it.dispatchTo(Analytics) }
            pendingEvents.clear()

            // If the queue was empty, the flag stays true, so the next config's events are sent at
            // once.
            pendingFlush = false
        }
    }

    private class GroupPresentFilter(private val testGroup: String) :
            Predicate<Map<String, String>> {

        override fun test(groups: Map<String, String>): Boolean {
            return isNotNullOrEmpty(groups[testGroup])
        }
    }

    private class GroupValueMapper(private val testGroup: String) :
            Function<Map<String, String>, String> {

        override fun apply(groups: Map<String, String>): String {
            // The cast relies on GroupPresentFilter having already dropped missing or empty
            // values.
            return groups[testGroup] as String
        }
    }
}
