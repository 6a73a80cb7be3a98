/*
 * AdMobPostBidNetwork is a base class for AdMob postbid providers. A subclass supplies the unit
 * config, which drives isEnabled and the price-to-ad-unit lookup, while initialization state comes
 * from the config holder.
 */
package app.admob.postbid

import ads.session.AdNetwork
import ads.admob.AdMobConfigHolder
import ads.admob.postbid.config.AdMobUnitConfig
import e.a.a.postbid.provider.PostBidProvider
import com.google.android.gms.ads.AdRequest

internal abstract class AdMobPostBidNetwork(
    private val adMobWrapper: AdMobConfigHolder
) : PostBidProvider {

    override val settings: AdNetwork = AdNetwork.ADMOB_POSTBID

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean
        get() = adMobWrapper.isInitialized()

    abstract val config: AdMobUnitConfig

    /**
     * The method returns the first entry, in the map's iteration order, whose key is at least the
     * price. For example, with keys 1.0, 2.5 and 5.0 in that order, a price of 2.0 yields (2.5,
     * id), and a price of 6.0 yields null.
     */
    fun findAdUnitForPrice(price: Double):Pair<Double, String>? {
        return config.adUnitIds.entries.find { price <= it.key }
            ?.let { Pair(it.key, it.value) }
    }

    /**
     * Only three AdRequest codes get specific text, and every other code reads as an internal
     * error.
     */
    fun getErrorMessage(errorCode: Int): String {
        return when (errorCode) {
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request."
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network error."
            AdRequest.ERROR_CODE_NO_FILL -> "No ads found."
            else -> "Internal error."
        }
    }

}
