package app.ads.openad

import app.openad.config.OpenAdConfig

/**
 * Extends the controlling interface with config updates; only the manager accepts a new config.
 */
internal interface OpenAdManager : OpenAdController {

    /**
     * Sets new ad configuration.
     */
    fun setConfig(config: OpenAdConfig)
}
