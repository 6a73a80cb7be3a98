/*
 * Exposes a replaceable Inneractive configuration and reports whether SDK initialization has
 * happened.
 */
package app.ads.inneractive

import app.ads.inneractive.config.InneractiveConfig

interface InneractiveWrapper {

    var config: InneractiveConfig

    fun isInitialized(): Boolean
}
