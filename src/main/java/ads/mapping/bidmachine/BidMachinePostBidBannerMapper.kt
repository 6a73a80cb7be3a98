package ads.mapping.bidmachine

import ads.session.AdFormat

/**
 * Fixes the post-bid mapper to the banner format.
 */
class BidMachinePostBidBannerMapper : BidMachinePostBidMapper(AdFormat.BANNER)
