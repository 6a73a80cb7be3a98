/*
 * A DI factory that builds ErrorParamsFactory from the logger and the DataCollector. ConfigModule
 * binds it, and ConfigurationProviderFactory asks for it.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;

public final class ConfigTrackerFactory implements ClassFactory<ErrorParamsFactory> {
    
    public static final ConfigTrackerFactory INSTANCE = new ConfigTrackerFactory();

    @NonNull
    @Override
    public ErrorParamsFactory get(@NonNull DiConstructor diConstructor) {
        return new ErrorParamsFactory(DiLogLayer.getLoggerFrom(diConstructor),
                diConstructor.get(DataCollector.class));
    }
}
