package ads.mapping.bidmachine

import ads.session.AdFormat

/**
 * Fixes the pre-bid mapper to the rewarded format.
 */
class BidMachinePreBidRewardedMapper : BidMachinePreBidMapper(AdFormat.REWARDED)
