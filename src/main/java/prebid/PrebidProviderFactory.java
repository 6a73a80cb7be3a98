/*
 * A DI factory that wires a PrebidProvider from eight dependencies obtained from the container,
 * including the event ErrorReporter, PrebidRequestParams, PrebidCache and DecimalPlacesHolder.
 * PrebidMarker comes from PrebidMappingRegistrar, and the params, cache and holder come from
 * PrebidRegistrar. UbCache, ConfigurationProvider and CurrentTimeProvider must be bound elsewhere
 * in the container.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.ub.UbCache;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.errorreporter.DiErrorReporter;
import com.smaato.sdk.ub.prebid.PrebidProvider;

public final class PrebidProviderFactory implements ClassFactory<PrebidProvider> {

    public static final PrebidProviderFactory INSTANCE = new PrebidProviderFactory();

    @NonNull
    @Override
    public PrebidProvider get(@NonNull DiConstructor c) {
        return new PrebidProvider(
                c.get(ConfigurationProvider.class),
                c.get(PrebidMarker.class),
                c.get(CurrentTimeProvider.class),
                DiErrorReporter.getEventErrorReporter(c),
                c.get(UbCache.class),
                c.get(PrebidRequestParams.class),
                c.get(PrebidCache.class),
                c.get(DecimalPlacesHolder.class));
    }
}
