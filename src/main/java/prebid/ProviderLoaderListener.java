/*
 * Passes a loader result back to PrebidProvider, together with the Configuration and
 * PrebidListener fixed at construction.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.PrebidProvider;
import com.smaato.sdk.ub.prebid.PrebidResponseData;

public final class ProviderLoaderListener implements PrebidLoader.b {

    public final PrebidProvider provider;
    public final Configuration configuration;
    public final PrebidProvider.PrebidListener prebidListener;

    public ProviderLoaderListener(PrebidProvider provider, Configuration configuration, PrebidProvider.PrebidListener prebidListener) {
        this.provider = provider;
        this.configuration = configuration;
        this.prebidListener = prebidListener;
    }

    @Override
    public void a(@NonNull Either<PrebidResponseData, PrebidFailure> response) {
        // Each side of the Either is forwarded only when it is non-null: response data goes to
        // provider.a along with the configuration, and a PrebidFailure goes to provider.b. If both
        // sides were null, nothing would be delivered.
        Objects.onNotNull(response.left(), responseData -> provider.a(configuration, prebidListener, responseData));
        Objects.onNotNull(response.right(), failure -> provider.b(prebidListener, failure));
    }
}
