/*
 * Registers the configuration layer's factories in a DiRegistry. It first merges in the DNS
 * registry, then binds each config type to its factory's singleton. ConfigurationProvider is built
 * from ConfigLoader, ConfigCache and ErrorParamsFactory, which are all bound here. ConfigCache and
 * ConfigLoader in turn depend on ConfigStorage and ConfigFetcher, also bound here.
 */
package app.ub.bidding.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.config.KeyValuePersistence;
import com.smaato.sdk.ub.config.dns.DiDns;

public final class ConfigModule implements Consumer<DiRegistry> {

    public static final ConfigModule INSTANCE = new ConfigModule();

    @Override
    public void accept(@NonNull DiRegistry diRegistry) {
        // Supplies the DnsResolver that DnsConfigResolverFactory asks the container for.
        diRegistry.addFrom(DiDns.createRegistry());

        diRegistry.registerFactory(ConfigStorage.class, ConfigMetadataStoreFactory.INSTANCE);
        diRegistry.registerFactory(KeyValuePersistence.class, PersistenceFactory.INSTANCE);
        // This SharedPreferences binding is registered under a name rather than by type alone.
        // Only a lookup that passes the same name string reaches SharedPreferencesFactory.
        diRegistry.registerFactory("ralreNixStorage", SharedPreferences.class, SharedPreferencesFactory.INSTANCE);

        diRegistry.registerFactory(ConfigurationProvider.class, ConfigurationProviderFactory.INSTANCE);
        // Several factory names differ from the type they produce, for example ConfigStoreFactory
        // builds ConfigCache, and ConfigTrackerFactory builds ErrorParamsFactory.
        diRegistry.registerFactory(ConfigCache.class, ConfigStoreFactory.INSTANCE);
        diRegistry.registerFactory(ConfigLoader.class, ConfigManagerFactory.INSTANCE);
        diRegistry.registerFactory(DnsConfigResolver.class, DnsConfigResolverFactory.INSTANCE);
        diRegistry.registerFactory(ConfigFetcher.class, ConfigApiClientFactory.INSTANCE);
        diRegistry.registerFactory(ErrorParamsFactory.class, ConfigTrackerFactory.INSTANCE);
    }
}
