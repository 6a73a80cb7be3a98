/*
 * Contract for holding a replaceable AdMob post-bid config and reporting whether the SDK was
 * initialized.
 */
package ads.admob

import app.admob.config.AdMobPostBidConfigs

internal interface AdMobConfigHolder {

    /**
     * Returns current [AdMobPostBidConfigs].
     */
    fun getConfig(): AdMobPostBidConfigs

    /**
     * Updates current [AdMobPostBidConfigs].
     */
    fun setConfig(config: AdMobPostBidConfigs)

    fun isInitialized(): Boolean
}
