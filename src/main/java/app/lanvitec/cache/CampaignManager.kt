/*
 * Lets callers check availability, fetch a campaign, and report when it is shown and closed.
 */
package app.lanvitec.cache

import com.lorrafen.lanvitec.model.Campaign

internal interface CampaignManager {

    fun isAvailable(): Boolean

    fun getCampaign(rewarded: Boolean): Campaign?

    fun closeCampaign(campaign: Campaign)

    fun showCampaign(campaign: Campaign)
}
