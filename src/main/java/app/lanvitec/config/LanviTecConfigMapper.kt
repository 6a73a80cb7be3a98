/*
 * Contract for turning the remote config DTO into the app model.
 */
package app.lanvitec.config

import e.a.d.promo.dto.LanviTecConfigDto
import e.a.d.model.LanviTecConfig

internal interface LanviTecConfigMapper {
    fun map(dto: LanviTecConfigDto): LanviTecConfig
}
