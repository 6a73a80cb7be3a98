package com.lorrafen.lanvitec.model

/**
 * Html campaign base interface.
 */
interface HtmlCampaign : Campaign {

    /**
     * Campaign url.
     */
    val campaignUrl: String
}
