package app.telrotec

import ads.session.AdNetwork

/**
 * Application ad setting.
 */
interface TelroTecConfig {
    /**
     * Time to consider the add rendered correctly.
     */
    val timeShowMillis: Long

    /**
     * Set of networks used for broken render detection.
     */
    val networks: Set<AdNetwork>

    /**
     * Broken ad detection enabled flag
     */
    fun isEnabled(): Boolean
}
