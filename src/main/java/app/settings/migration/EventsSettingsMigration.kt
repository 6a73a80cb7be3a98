/*
 * Replays every event flag stored in the old events file into the settings through sendEvent, once
 * for each entry whose value is true.
 */
package app.settings.migration

import android.content.Context
import android.content.SharedPreferences
import ads.core.EasyAdsModule
import ads.events.EventListener

/**
 * Moves the sent events from the old events preferences into the settings.
 */
internal class EventsSettingsMigration(
    context: Context,
    private val settings: EventListener
) : SettingsMigration(context) {

    override val prefsName: String = "com.lorrafen.ads.EVENTS_SETTINGS"

    override fun migrate(oldPrefs: SharedPreferences) {
        val oldEvents = oldPrefs.all
        // onEach is used only for its side effects, and its returned map is discarded.
        oldEvents
            .onEach {
                // Only Boolean true values are copied; false flags and values of other types are
                // skipped, and these still read as false through isEnabled.
                if (it.value == true) {
                    EasyAdsModule.d { "Migrating eventSent entry [${it.key}, ${it.value}]".toString() }
                    settings.sendEvent(it.key)
                }
            }
    }

}
