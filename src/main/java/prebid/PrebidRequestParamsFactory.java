/*
 * A DI factory that builds PrebidRequestParams from the container logger, DataCollector and
 * ConfigurationProvider. PrebidRegistrar binds it so that PrebidProviderFactory can resolve it.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.config.ConfigurationProvider;

public final class PrebidRequestParamsFactory implements ClassFactory<PrebidRequestParams> {

    public static final PrebidRequestParamsFactory INSTANCE = new PrebidRequestParamsFactory();

    @NonNull
    @Override
    public PrebidRequestParams get(@NonNull DiConstructor c) {
        return new PrebidRequestParams(DiLogLayer.getLoggerFrom(c),
                c.get(DataCollector.class),
                c.get(ConfigurationProvider.class));
    }
}
