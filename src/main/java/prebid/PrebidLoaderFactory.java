/*
 * A DI factory that builds a PrebidLoader from BuildConfig.SOMA_UB_URL, the unified-bidding
 * network client, and the request mapper, response mapper and NetworkErrorMapper resolved from the
 * container. PrebidRegistrar binds NetworkErrorMapper and merges in the request and response
 * mapping registries through PrebidMappingRegistrar.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.BuildConfig;
import com.smaato.sdk.ub.DiUBNetworkLayer;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.api.ApiPrebidResponseMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;

public final class PrebidLoaderFactory implements ClassFactory<PrebidLoader> {

    public static final PrebidLoaderFactory INSTANCE = new PrebidLoaderFactory();

    @NonNull
    @Override
    public PrebidLoader get(@NonNull DiConstructor c) {
        return new PrebidLoader(
                BuildConfig.SOMA_UB_URL,
                DiUBNetworkLayer.getNetworkClient(c),
                c.get(PrebidRequestMapper.class),
                c.get(ApiPrebidResponseMapper.class),
                c.get(NetworkErrorMapper.class));
    }
}
