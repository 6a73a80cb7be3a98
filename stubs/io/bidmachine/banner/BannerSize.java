// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a banner size.
package io.bidmachine.banner;

public enum BannerSize {
    Size_320x50, Size_300x250, Size_728x90
}
