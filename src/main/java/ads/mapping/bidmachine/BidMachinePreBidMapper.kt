/*
 * Builds a BidMachine pre-bid config that carries one flag: whether isEnabled reports PREBID for
 * BIDMACHINE and the subclass's ad type. A null adsConfig is passed straight to isEnabled, which
 * is an extension that accepts null.
 */
package ads.mapping.bidmachine

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import app.bidmachine.prebid2.PreBidConfig
import app.bidmachine.prebid2.BidMachinePreBidConfigImpl

abstract class BidMachinePreBidMapper(
    private val adType: AdType,
) {

    fun mapPreBid(adsConfig: AdsConfigDto?): PreBidConfig {
        return BidMachinePreBidConfigImpl(
            adsConfig.isEnabled(
                adType = adType,
                bidType = BidType.PREBID,
                network = AdNetwork.BIDMACHINE
            )
        )
    }
}
