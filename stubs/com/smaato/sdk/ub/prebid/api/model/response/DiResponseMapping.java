// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the DI registrations of its pre-bid response mapping.
package com.smaato.sdk.ub.prebid.api.model.response;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.ub.prebid.api.ApiPrebidResponseMapper;

public final class DiResponseMapping {

    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> registry.registerFactory(ApiPrebidResponseMapper.class, c -> new ApiPrebidResponseMapper()));
    }
}
