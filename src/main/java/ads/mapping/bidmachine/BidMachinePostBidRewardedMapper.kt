package ads.mapping.bidmachine

import ads.session.AdFormat

/**
 * Fixes the post-bid mapper to the rewarded format.
 */
class BidMachinePostBidRewardedMapper : BidMachinePostBidMapper(AdFormat.REWARDED)
