/*
 * Logs the config through LanviTecModule.d after it has been synced and applied.
 */
package app.lanvitec.cache

import e.a.d.module.LanviTecModule
import e.a.d.model.LanviTecConfig
import io.reactivex.functions.Action

internal class ConfigLogAction(private val config: LanviTecConfig) : Action {

    override fun run() {
        LanviTecModule.d("Config updated: $config")
    }
}
