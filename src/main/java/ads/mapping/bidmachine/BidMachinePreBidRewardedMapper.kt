/*
 * Binds the BidMachine pre-bid mapping to the rewarded ad type.
 */
package ads.mapping.bidmachine

import ads.session.AdType

class BidMachinePreBidRewardedMapper : BidMachinePreBidMapper(AdType.REWARDED)
