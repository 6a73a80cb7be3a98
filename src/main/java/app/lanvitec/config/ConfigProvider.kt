/*
 * Contract that returns the current promo configuration synchronously on request.
 */
package app.lanvitec.config

import e.a.d.model.LanviTecConfig

internal interface ConfigProvider {
    fun getConfig(): LanviTecConfig
}
