/*
 * Binds the BidMachine post-bid mapping to the banner ad type.
 */
package ads.mapping.bidmachine

import ads.session.AdType

class BidMachinePostBidBannerMapper : BidMachinePostBidMapper(AdType.BANNER)
