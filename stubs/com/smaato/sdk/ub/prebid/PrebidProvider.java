// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its pre-bid provider, built from its DI graph; a hands a load's answer to the listener, b its failure.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.ub.UbCache;
import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;

import prebid.DecimalPlacesHolder;
import prebid.PrebidCache;
import prebid.PrebidFailure;
import prebid.PrebidMarker;
import prebid.PrebidRequestParams;

public final class PrebidProvider {

    public final ConfigurationProvider configurationProvider;
    public final CurrentTimeProvider timeProvider;
    public final ErrorReporter errorReporter;
    public final UbCache ubCache;
    public final PrebidRequestParams requestParams;
    public final PrebidCache prebidCache;

    public PrebidProvider(ConfigurationProvider configurationProvider, PrebidMarker marker, CurrentTimeProvider timeProvider,
                          ErrorReporter errorReporter, UbCache ubCache, PrebidRequestParams requestParams,
                          PrebidCache prebidCache, DecimalPlacesHolder decimalPlacesHolder) {
        this.configurationProvider = configurationProvider;
        this.timeProvider = timeProvider;
        this.errorReporter = errorReporter;
        this.ubCache = ubCache;
        this.requestParams = requestParams;
        this.prebidCache = prebidCache;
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
