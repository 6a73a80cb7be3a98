/*
 * Sets hasPendingSync, which makes later ConfigFetchAction runs skip the adid request.
 */
package app.config

import io.reactivex.functions.Action

class ConfigReadyAction(private val manager: ConfigManager) : Action {

    override fun run() {
        manager.hasPendingSync = true
    }
}
