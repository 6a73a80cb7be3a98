// Stand-in for Fyber's MoPub adapters (the ad SDKs are not rebuilt here): the adapter classes, which the MoPub
// SDK names when one of them fills an ad.
package com.fyber.mediation.mopub

class FyberBannerForMopub
class FyberInterstitialForMopub
class FyberRewardedVideoForMopub
