// Stand-in for HyBid's MoPub header-bidding adapters (the ad SDKs are not rebuilt here): the adapter classes, which the MoPub
// SDK names when one of them fills an ad.
package net.pubnative.lite.adapters.mopub.headerbidding

class HyBidHeaderBiddingBannerCustomEvent
class HyBidHeaderBiddingLeaderboardCustomEvent
