/*
 * Builds a BidMachine post-bid config that carries one flag: whether isEnabled reports POSTBID for
 * BIDMACHINE and the subclass's ad type. A null adsConfig is passed straight to isEnabled, which
 * is an extension that accepts null.
 */
package ads.mapping.bidmachine

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import bidmachine.postbid.config.PostBidConfig
import bidmachine.postbid.config.BidMachinePostBidConfigImpl

abstract class BidMachinePostBidMapper(
    private val adType: AdType,
) {

    fun mapPostBid(adsConfig: AdsConfigDto?): PostBidConfig {
        return BidMachinePostBidConfigImpl(
            adsConfig.isEnabled(
                adType = adType,
                bidType = BidType.POSTBID,
                network = AdNetwork.BIDMACHINE
            )
        )
    }
}
