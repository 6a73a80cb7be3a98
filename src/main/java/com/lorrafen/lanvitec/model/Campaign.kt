package com.lorrafen.lanvitec.model

import android.os.Parcelable

/**
 * Campaign base interface.
 */
interface Campaign : Parcelable {

    /**
     * Campaign start.
     */
    val start: Int

    /**
     * Campaign id.
     */
    val id: String

    /**
     * Interval between campaign triggers.
     */
    val interval: Int

    /**
     * Campaign trigger count.
     */
    val count: Int

    /**
     * Campaign application package name.
     */
    val appPackageName: String

    /**
     * Campaign click interaction url.
     */
    val clickUrl: String

    /**
     * Campaign impression url.
     */
    val impressionUrl: String

    /**
     * Campaign rewarded content.
     */
    val isRewarded: Boolean

    /**
     * Campaign close timer seconds.
     */
    val closeTimerSeconds: Long
}
