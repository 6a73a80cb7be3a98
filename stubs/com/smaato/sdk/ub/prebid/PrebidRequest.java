// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a pre-bid request: its ad space, publisher, time, ad formats and banner size.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdTypeStrategy;
import com.smaato.sdk.ub.UBBannerSize;

import java.util.Set;

public final class PrebidRequest {

    public final AdTypeStrategy adTypeStrategy;
    public final String adSpaceId;
    public final String publisherId;
    public final long timestamp;
    public final Set<AdFormat> adFormats;
    public final UBBannerSize bannerSize;

    public PrebidRequest(AdTypeStrategy adTypeStrategy, String adSpaceId, String publisherId, long timestamp,
                         Set<AdFormat> adFormats, UBBannerSize bannerSize) {
        this.adTypeStrategy = adTypeStrategy;
        this.adSpaceId = adSpaceId;
        this.publisherId = publisherId;
        this.timestamp = timestamp;
        this.adFormats = adFormats;
        this.bannerSize = bannerSize;
    }
}
