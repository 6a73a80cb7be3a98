/*
 * Binds the prebid object graph: PrebidProvider and the pieces it is built from, namely the
 * DecimalPlaces chain, the PrebidCache, the PrebidLoader the cache draws on, the request-param
 * builder and the network error mapper.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.PrebidProvider;

public final class PrebidRegistrar implements Consumer<DiRegistry> {

    public static final PrebidRegistrar INSTANCE = new PrebidRegistrar();

    @Override
    public void accept(@NonNull DiRegistry registry) {
        registry.registerFactory(PrebidProvider.class, PrebidProviderFactory.INSTANCE);
        registry.registerFactory(DecimalPlacesHolder.class, DecimalPlacesHolderFactory.INSTANCE);
        registry.registerFactory(DecimalPlaces.class, DecimalPlacesFactory.INSTANCE);
        registry.registerFactory(PrebidCache.class, PrebidCacheFactory.INSTANCE);
        registry.registerFactory(PrebidLoader.class, PrebidLoaderFactory.INSTANCE);
        // Wraps PrebidMappingRegistrar in its own registry and merges it in, bringing along
        // PrebidMarker and the request and response mappings that PrebidLoaderFactory resolves.
        registry.addFrom(DiRegistry.of(PrebidMappingRegistrar.INSTANCE));
        registry.registerFactory(PrebidRequestParams.class, PrebidRequestParamsFactory.INSTANCE);
        registry.registerFactory(NetworkErrorMapper.class, NetworkErrorMapperFactory.INSTANCE);
    }
}
