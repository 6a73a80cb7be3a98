package com.lorrafen.lanvitec.model

import kotlinx.android.parcel.Parcelize

/**
 * Dialog campaign.
 */
@Parcelize
data class DialogCampaign(
    override val start: Int,
    override val id: String,
    override val interval: Int,
    override val count: Int,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val isRewarded: Boolean,
    override val closeTimerSeconds: Long,
    // DialogCampaign specific fields:
    /**
     * Dialog title text.
     */
    val title: String,
    /**
     * Dialog message text.
     */
    val message: String,
    /**
     * Close dialog button text.
     */
    val closeButtonText: String,
    /**
     * Action button text.
     */
    val actionButtonText: String
) : Campaign
