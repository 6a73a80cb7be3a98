/*
 * A DI factory that builds ConfigFetcher from the unified-bidding network client, the
 * NetworkStateMonitor and the CurrentTimeProvider, all taken from the container. ConfigModule
 * registers INSTANCE as the source of ConfigFetcher.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.ub.DiUBNetworkLayer;

public final class ConfigApiClientFactory implements ClassFactory<ConfigFetcher> {

    public static final ConfigApiClientFactory INSTANCE = new ConfigApiClientFactory();

    @NonNull
    @Override
    public ConfigFetcher get(@NonNull DiConstructor diConstructor) {
        return new ConfigFetcher(DiUBNetworkLayer.getNetworkClient(diConstructor),
                diConstructor.get(NetworkStateMonitor.class),
                diConstructor.get(CurrentTimeProvider.class));
    }
}
