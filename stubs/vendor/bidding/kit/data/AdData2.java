// Stand-in for Facebook's bidding kit ad format of a bid (the kit is not rebuilt here).
package vendor.bidding.kit.data;

public enum AdData2 {
    INTERSTITIAL,
    REWARDED_VIDEO
}
