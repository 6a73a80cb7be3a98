/*
 * A DI factory that builds ConfigLoader from the container's ConfigFetcher, CurrentTimeProvider
 * and ConfigStorage, plus a new DnsConfigLookup.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.CurrentTimeProvider;

public final class ConfigManagerFactory implements ClassFactory<ConfigLoader> {

    public static final ConfigManagerFactory INSTANCE = new ConfigManagerFactory();

    @NonNull
    @Override
    public ConfigLoader get(@NonNull DiConstructor diConstructor) {
        return new ConfigLoader(diConstructor.get(ConfigFetcher.class),
                diConstructor.get(CurrentTimeProvider.class),
                diConstructor.get(ConfigStorage.class),
                new DnsConfigLookup(diConstructor));
    }
}
