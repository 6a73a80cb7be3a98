// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the banner sizes of a unified-bidding request.
package com.smaato.sdk.ub;

public enum UBBannerSize {
    XX_LARGE_320x50, MEDIUM_RECTANGLE_300x250, LEADERBOARD_728x90
}
