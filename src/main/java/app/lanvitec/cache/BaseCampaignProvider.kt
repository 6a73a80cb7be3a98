/*
 * Holds the context, promo storage and current placement config shared by campaign providers; the
 * config starts disabled with no campaigns until setConfig replaces it.
 */
package app.lanvitec.cache

import android.content.Context
import e.a.d.model.PlacementConfig
import e.a.d.storage.PromoStorage

internal abstract class BaseCampaignProvider(
    val context: Context,
    val settings: PromoStorage
) : CampaignProvider {

    var campaignConfig: PlacementConfig = PlacementConfig(false, emptyList())

    override fun setConfig(campaignConfig: PlacementConfig) {
        this.campaignConfig = campaignConfig
    }
}
