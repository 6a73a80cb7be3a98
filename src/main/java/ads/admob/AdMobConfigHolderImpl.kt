/*
 * Stores a replaceable AdMob post-bid config and starts the Mobile Ads SDK during construction.
 */
package ads.admob

import android.content.Context
import app.admob.config.AdMobPostBidConfigs
import com.google.android.gms.ads.MobileAds

internal class AdMobConfigHolderImpl(
    context: Context,
    initialConfig: AdMobPostBidConfigs
) : AdMobConfigHolder {
    private var config: AdMobPostBidConfigs = initialConfig

    private val initialized: Boolean

    init {
        MobileAds.initialize(context)
        // Set as soon as MobileAds.initialize returns, without waiting for any completion
        // callback, and never changed afterward.
        initialized = true
    }

    override fun getConfig(): AdMobPostBidConfigs {
        return config
    }

    override fun setConfig(config: AdMobPostBidConfigs) {
        this.config = config
    }

    override fun isInitialized(): Boolean {
        return initialized
    }
}
