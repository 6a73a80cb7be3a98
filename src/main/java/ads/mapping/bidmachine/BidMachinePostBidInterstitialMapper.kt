package ads.mapping.bidmachine

import ads.session.AdFormat

/**
 * Fixes the post-bid mapper to the interstitial format.
 */
class BidMachinePostBidInterstitialMapper : BidMachinePostBidMapper(AdFormat.INTERSTITIAL)
