// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the banner sizes of a unified-bidding request.
package com.smaato.sdk.ub;

import com.smaato.sdk.core.ad.AdDimension;

public enum UBBannerSize {
    XX_LARGE_320x50(AdDimension.XX_LARGE), MEDIUM_RECTANGLE_300x250(AdDimension.MEDIUM_RECTANGLE),
    LEADERBOARD_728x90(AdDimension.LEADERBOARD);

    public final AdDimension adDimension;

    UBBannerSize(AdDimension adDimension) {
        this.adDimension = adDimension;
    }
}
