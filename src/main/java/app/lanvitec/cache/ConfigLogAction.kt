package app.lanvitec.cache

import app.lib.lanvitec.log.LanviTecLog
import e.a.d.model.LanviTecConfig
import u.b.a0.a

internal class ConfigLogAction(private val config: LanviTecConfig) : a {

    override fun run() {
        // Runs last in the config chain, after caches have been synced and refreshed.
        LanviTecLog.d("Config updated: $config")
    }
}
