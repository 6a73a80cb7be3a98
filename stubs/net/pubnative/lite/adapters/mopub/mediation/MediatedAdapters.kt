// Stand-in for HyBid's MoPub mediation adapters (the ad SDKs are not rebuilt here): the adapter classes, which the MoPub
// SDK names when one of them fills an ad.
package net.pubnative.lite.adapters.mopub.mediation

class HyBidMediationBannerCustomEvent
class HyBidMediationInterstitialCustomEvent
class HyBidMediationLeaderboardCustomEvent
class HyBidMediationMRectCustomEvent
