// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its pre-bid provider; a request is answered as UnifiedBidding answers it.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.Set;

public class PrebidProvider {

    public void requestPrebid(String adSpaceId, String publisherId, Set<AdFormat> adFormats, UBBannerSize bannerSize,
                              UnifiedBidding.PrebidListener listener) {
        UnifiedBidding.prebidBanner(adSpaceId, bannerSize, listener);
    }
}
