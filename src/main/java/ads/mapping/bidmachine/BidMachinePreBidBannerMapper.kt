package ads.mapping.bidmachine

import ads.session.AdFormat

/**
 * Fixes the pre-bid mapper to the banner format.
 */
class BidMachinePreBidBannerMapper : BidMachinePreBidMapper(AdFormat.BANNER)
