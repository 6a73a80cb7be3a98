/*
 * A DI factory that builds ParamsBuilder from the logger, the DataCollector and the container's
 * ConfigurationProvider.
 */
package app.ub.bidding.errors;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.config.ConfigurationProvider;

public final class ParamsBuilderFactory implements ClassFactory<ParamsBuilder> {

    public static final ParamsBuilderFactory INSTANCE = new ParamsBuilderFactory();

    @NonNull
    @Override
    public ParamsBuilder get(@NonNull DiConstructor diConstructor) {
        return new ParamsBuilder(
                DiLogLayer.getLoggerFrom(diConstructor),
                diConstructor.get(DataCollector.class),
                diConstructor.get(ConfigurationProvider.class));
    }
}
