package app.clickthrough.config

import ads.session.AdNetwork

/**
 * Application ad setting.
 */
interface ClickThroughConfig {
    /**
     * Set of networks the click-through tracking is enabled for.
     */
    val networks: Set<AdNetwork>

    /**
     * Counterpart of the rendered-time threshold in the broken-render config.
     */
    val timeShowMillis: Long

    /**
     * Click-through tracking enabled flag
     */
    fun isEnabled(): Boolean
}
