package ads.mapping.bidmachine

import ads.session.AdFormat

/**
 * Fixes the pre-bid mapper to the interstitial format.
 */
class BidMachinePreBidInterstitialMapper : BidMachinePreBidMapper(AdFormat.INTERSTITIAL)
