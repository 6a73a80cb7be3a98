/*
 * A predicate over ad network names that can be passed to filter, with the ad type and bid type
 * fixed when it is built.
 */
package app.mediation.config

import ads.session.AdType
import ads.session.BidType
import e.a.a.config.AdsController

class AdNetworkFilter(
    // ad network name -> controller of that network
    private val adNetworkConfigs: Map<String, AdsController>,
    private val requestConfig: AdType,
    private val mediatorConfig: BidType
) : (String) -> Boolean {

    override fun invoke(adNetwork: String): Boolean {
        val controller = adNetworkConfigs[adNetwork]
        // A name with no controller in the map gives null here, and null == true makes it false.
        return controller?.canShow(requestConfig, mediatorConfig) == true
    }
}
