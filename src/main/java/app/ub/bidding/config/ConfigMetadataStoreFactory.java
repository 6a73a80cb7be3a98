/*
 * A DI factory that builds ConfigStorage from the CurrentTimeProvider and the KeyValuePersistence.
 * ConfigModule binds KeyValuePersistence to PersistenceFactory, which is backed by the named
 * SharedPreferences.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.ub.config.KeyValuePersistence;

public final class ConfigMetadataStoreFactory implements ClassFactory<ConfigStorage> {

    public static final ConfigMetadataStoreFactory INSTANCE = new ConfigMetadataStoreFactory();

    @NonNull
    @Override
    public ConfigStorage get(@NonNull DiConstructor diConstructor) {
        return new ConfigStorage(diConstructor.get(CurrentTimeProvider.class),
                diConstructor.get(KeyValuePersistence.class));
    }
}
