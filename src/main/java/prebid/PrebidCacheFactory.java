/*
 * A DI factory that builds PrebidLoaderCache from the container logger, a PrebidLoaderSupplier and
 * the ConfigurationRepository bound as "default_configuration_provider". The supplier resolves a
 * PrebidLoader from the same DiConstructor each time it is asked, and the repository's
 * cachingCapacity sets the limit.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;

public final class PrebidCacheFactory implements ClassFactory<PrebidCache> {

    public static final PrebidCacheFactory INSTANCE = new PrebidCacheFactory();

    @NonNull
    @Override
    public PrebidCache get(@NonNull DiConstructor c) {
        return new PrebidLoaderCache(
                DiLogLayer.getLoggerFrom(c),
                new PrebidLoaderSupplier(c),
                c.get("default_configuration_provider", ConfigurationRepository.class));
    }
}
