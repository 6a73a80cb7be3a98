// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its pre-bid provider; a request is answered as UnifiedBidding answers it; a
// load of its DI graph's loader cache hands its answer (a) or failure (b) to the listener.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UbCache;
import com.smaato.sdk.ub.UnifiedBidding;
import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;

import java.util.Set;

import prebid.DecimalPlacesHolder;
import prebid.PrebidCache;
import prebid.PrebidFailure;
import prebid.PrebidMarker;
import prebid.PrebidRequestParams;

public class PrebidProvider {

    public PrebidProvider() {
    }

    /**
     * Every argument is ignored here, unlike the SDK's provider, which uses them to make its
     * requests.
     */
    public PrebidProvider(ConfigurationProvider configurationProvider, PrebidMarker marker, CurrentTimeProvider timeProvider,
                          ErrorReporter errorReporter, UbCache ubCache, PrebidRequestParams requestParams,
                          PrebidCache prebidCache, DecimalPlacesHolder decimalPlacesHolder) {
    }

    public void requestPrebid(String adSpaceId, String publisherId, Set<AdFormat> adFormats, UBBannerSize bannerSize,
                              UnifiedBidding.PrebidListener listener) {
        UnifiedBidding.prebidBanner(adSpaceId, bannerSize, listener);
    }

    public void a(Configuration configuration, PrebidListener listener, PrebidResponseData response) {
        listener.onPrebidResult(response, null);
    }

    public void b(PrebidListener listener, PrebidFailure failure) {
        listener.onPrebidResult(null, failure.error);
    }

    public interface PrebidListener {
        void onPrebidResult(PrebidResponseData response, PrebidLoader.Error error);
    }
}
