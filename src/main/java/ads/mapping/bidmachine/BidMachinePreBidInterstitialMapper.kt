/*
 * Binds the BidMachine pre-bid mapping to the interstitial ad type.
 */
package ads.mapping.bidmachine

import ads.session.AdType

class BidMachinePreBidInterstitialMapper : BidMachinePreBidMapper(AdType.INTERSTITIAL)
