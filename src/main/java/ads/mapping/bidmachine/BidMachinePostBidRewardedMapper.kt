/*
 * Binds the BidMachine post-bid mapping to the rewarded ad type.
 */
package ads.mapping.bidmachine

import ads.session.AdType

class BidMachinePostBidRewardedMapper : BidMachinePostBidMapper(AdType.REWARDED)
