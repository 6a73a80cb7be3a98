/*
 * A DI factory that assembles ConfigurationProvider. ConfigLoader, ConfigCache and
 * ErrorParamsFactory are all bound in ConfigModule. The config error reporter, the logger and the
 * Schedulers come from other container helpers.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.errorreporter.DiErrorReporter;
import com.smaato.sdk.util.Schedulers;

public final class ConfigurationProviderFactory implements ClassFactory<ConfigurationProvider> {

    public static final ConfigurationProviderFactory INSTANCE = new ConfigurationProviderFactory();

    @NonNull
    @Override
    public ConfigurationProvider get(@NonNull DiConstructor constructor) {
        // The type built here is the same ConfigurationProvider that PrebidRequester holds and
        // that ParamsBuilder exposes to UbErrorReporter.
        return new ConfigurationProvider(constructor.get(ConfigLoader.class),
                constructor.get(ConfigCache.class),
                DiErrorReporter.getConfigErrorReporter(constructor),
                constructor.get(ErrorParamsFactory.class),
                DiLogLayer.getLoggerFrom(constructor),
                constructor.get(Schedulers.class));
    }
}
