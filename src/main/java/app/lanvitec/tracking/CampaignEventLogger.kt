package app.lanvitec.tracking

import e.a.d.model.CampaignInfo
import com.lorrafen.lanvitec.model.Campaign

/**
 * Provides base interface for campaigns events.
 */
interface CampaignEventLogger {

    /**
     * Logs the status of a campaign tracking request
     */
    fun logTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int)

    /**
     * Logs promo ad request event
     *
     * @param rewarded if request was sent for rewarded campaign
     */
    fun logRequest(rewarded: Boolean)

    /**
     * Logs promo ad miss click event if it comes within two seconds after a click.
     */
    fun logMissClick(campaign: Campaign)

    /**
     * Logs promo ad close event.
     */
    fun logClose(campaign: Campaign)

    /**
     * Logs the cache error threshold event for a campaign.
     */
    fun logCacheError(campaign: CampaignInfo, error: Throwable)

    fun logShow(campaign: Campaign)

    fun logClick(campaign: Campaign)
}
