/*
 * A DI factory that builds ConfigCache from the container's ConfigStorage, a new empty HashMap,
 * and a starting Configuration created from the current UTC time.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.ub.config.Configuration;

import java.util.HashMap;

public final class ConfigStoreFactory implements ClassFactory<ConfigCache> {

    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

    @NonNull
    @Override
    public ConfigCache get(@NonNull DiConstructor diConstructor) {
        final ConfigStorage storage = diConstructor.get(ConfigStorage.class);
        final CurrentTimeProvider timeProvider = diConstructor.get(CurrentTimeProvider.class);
        // The cache always begins with a Configuration built from nothing but the current UTC
        // milliseconds.
        final Configuration configuration = Configuration.create(timeProvider.currentMillisUtc());
        return new ConfigCache(storage, new HashMap<>(), configuration);
    }
}
