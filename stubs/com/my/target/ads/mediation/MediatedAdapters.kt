// Stand-in for myTarget's MoPub adapter (the ad SDKs are not rebuilt here): the adapter classes, which the MoPub
// SDK names when one of them fills an ad.
package com.my.target.ads.mediation

class MyTargetMopubCustomEventBanner
