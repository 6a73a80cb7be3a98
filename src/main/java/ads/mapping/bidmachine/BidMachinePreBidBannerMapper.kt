/*
 * Binds the BidMachine pre-bid mapping to the banner ad type.
 */
package ads.mapping.bidmachine

import ads.session.AdType

class BidMachinePreBidBannerMapper : BidMachinePreBidMapper(AdType.BANNER)
