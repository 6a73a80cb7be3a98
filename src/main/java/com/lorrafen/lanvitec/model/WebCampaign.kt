package com.lorrafen.lanvitec.model

import kotlinx.android.parcel.Parcelize

/**
 * Html web campaign.
 */
@Parcelize
data class WebCampaign(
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
) : HtmlCampaign
