/*
 * Builds the ETS pipeline and then passes every tracked event to a RegisterEventController. It
 * migrates legacy settings first, then builds a Room-backed event store with immediate and general
 * counters. Next come a Gson event mapper, a config manager, HTTP clients and enrichers, which the
 * register, immediate, sender and clean-up components share through one EventRepository. Those
 * components are only constructed here, and the register controller is the only one kept.
 */
package analytics.core.ets

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.ActivityStateProviderImpl
import e.a.e.a.base.client.ClientFactory
import analytics.ets.common.DefaultDeviceInfoProvider
import analytics.ets.common.DefaultSchedulerProvider
import analytics.ets.common.DeviceEventEnricher
import analytics.ets.common.EventEnricher as Enricher
import analytics.ets.common.SessionStatsEnricher
import app.events.config.EtsConfigManager
import analytics.ets.connection.DefaultEventSender
import app.events.dispatch.EtsEventSender
import app.events.dispatch.EventCleanUpManager
import app.events.dispatch.ImmediateEventController
import app.events.dispatch.RegisterEventController
import app.events.dispatch.RegisterEventControllerImpl
import analytics.ets.migration.DatabaseMigrator
import e.a.e.a.storage.GsonEventMapper
import e.a.e.a.f.dao.CountController
import e.a.e.a.f.dao.CountingEventDaoImpl
import e.a.e.a.sync.EtsEvent
import e.a.e.a.sync.EventRepository
import com.lorrafen.analytics.ets.config.ets.EtsConfigDeserializer
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import app.config.ConfigManager
import app.util.prefs
import e.a.identity.AppIdentity
import app.lifecycle.AppLifecycle
import app.util.lazy.SystemTimeProvider
import androidx.room.Room
import com.google.gson.GsonBuilder

class EtsTrackerImpl(context: Context, appId: String, debug: Boolean) : EtsTracker {

    val eventController: RegisterEventController

    init {
        // ClientFactory is an object, so the register controller assigned to it below is shared
        // with any other code that reads it.
        val clientModule = ClientFactory

        val migrator = DatabaseMigrator(context)

        // Runs before the Room database is built, so migrated settings are in place before
        // anything uses the new store.
        migrator.migrate(context.prefs("com.lorrafen.analytics.ets.SETTINGS"))

        // Builds the Room database for stored events
        val db = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
            .build()
            .eventDao()

        // The two counters differ only in the boolean flag and both count over the same DAO;
        // CountingEventDaoImpl takes them in immediate-then-general order.
        val immediateEventCountController = CountController(db, true)
        val generalEventCountController = CountController(db, false)
        val dbWrapper = CountingEventDaoImpl(db, immediateEventCountController, generalEventCountController)

        // Bundle needs its own adapter because Gson cannot serialise it reflectively, and events
        // store their params in a Bundle.
        val serializer = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()
        val eventMapper = GsonEventMapper(serializer)

        val configManager =
            EtsConfigManager(
                ConfigManager.getInstance(),
                EtsConfigDeserializer(),
                clientModule.logger
            )

        val deviceInfoProvider = DefaultDeviceInfoProvider(
            context
        )

        // This client feeds the enricher and the senders below, while DefaultEventSender gets a
        // second client built from the same arguments by a separate createClient call.
        val connectionManager = clientModule.createClient(
            context,
            configManager,
            appId,
            debug
        )

        val eventSender = DefaultEventSender(
            appId,
            deviceInfoProvider,
            clientModule.createClient(
                context,
                configManager,
                appId,
                debug
            )
        )

        val repository = EventRepository(dbWrapper, eventMapper, eventSender, clientModule.logger)
        val timeProvider = SystemTimeProvider()
        val appLifecycleIdentifier = AppLifecycle.identifier
        val appIdentity = AppIdentity.create()

        // List order fixes the enricher order: device details, then session stats from the Adjust
        // activity state.
        val enrichers: List<Enricher> = listOf(
            DeviceEventEnricher(
                connectionManager,
                deviceInfoProvider
            ),
            SessionStatsEnricher(
                ActivityStateProviderImpl(logger = clientModule.logger)
            )
        )

        // Must be assigned before ImmediateEventController is built, because that constructor
        // reads it back from clientModule.
        clientModule.registerEventController = RegisterEventControllerImpl(
            configManager,
            repository,
            enrichers,
            clientModule.logger
        )

        ImmediateEventController(
            configManager,
            clientModule.registerEventController,
            repository,
            clientModule.logger
        )

        // These two senders are identical except for the boolean argument, which is false here and
        // true in the next one.
        EtsEventSender(
            configManager,
            repository,
            appLifecycleIdentifier,
            connectionManager,
            appIdentity,
            false,
            clientModule.logger,
            DefaultSchedulerProvider
        )

        EtsEventSender(
            configManager,
            repository,
            appLifecycleIdentifier,
            connectionManager,
            appIdentity,
            true,
            clientModule.logger,
            DefaultSchedulerProvider
        )

        EventCleanUpManager(
            configManager,
            appLifecycleIdentifier,
            repository,
            timeProvider,
            clientModule.logger
        )

        // Points to the same instance stored on ClientFactory, so track and any other user of that
        // field register into one controller.
        eventController = clientModule.registerEventController
    }

    override fun track(event: EtsEvent) {
        eventController.registerEvent(event)
    }
}
