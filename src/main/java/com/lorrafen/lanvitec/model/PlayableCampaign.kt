/*
 * Parcelable playable HTML campaign that also acts as CampaignInfo, exposing its campaign URL as
 * that interface's name.
 */
package com.lorrafen.lanvitec.model

import e.a.d.model.CampaignInfo
import kotlinx.android.parcel.Parcelize

/**
 * Html playable campaign.
 */
@Parcelize
data class PlayableCampaign(
    override val start: Int,
    override val id: String,
    override val interval: Int,
    override val count: Int,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val isRewarded: Boolean,
    override val campaignUrl: String,
    override val closeTimerSeconds: Long
) : HtmlCampaign, CampaignInfo {

    /**
     * Derived from campaignUrl, so it is outside Parcelize and data-class equality.
     */
    override val name: String = campaignUrl
}
