/*
 * Binds the BidMachine post-bid mapping to the interstitial ad type.
 */
package ads.mapping.bidmachine

import ads.session.AdType

class BidMachinePostBidInterstitialMapper : BidMachinePostBidMapper(AdType.INTERSTITIAL)
