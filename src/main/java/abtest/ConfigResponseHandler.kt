/*
 * Handles the server's JSON reply for divergent groups: clears those groups in memory and storage,
 * then saves the JSON as the app config.
 */
package abtest

import app.config.ConfigManager

internal class ConfigResponseHandler(private val manager: AbTestManager) :
        (String) -> Unit {

    override fun invoke(json: String) {
        manager.apply {
            divergentGroups.clear()
            prefs.saveGroups("divergent_ab_groups", divergentGroups, true)
            ConfigManager.getInstance()
                    .settingsStorage
                    .saveConfig(json)
        }
    }
}
