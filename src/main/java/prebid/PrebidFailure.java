/*
 * Pairs a failed PrebidRequest with the PrebidLoader.Error it failed with. PrebidLoaderCache sends
 * one on the right side of an Either when the cache limit is reached.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.PrebidRequest;

public final class PrebidFailure {

    public final PrebidRequest request;
    public final PrebidLoader.Error error;

    public PrebidFailure(@NonNull PrebidRequest request, @NonNull PrebidLoader.Error error) {
        this.request = Objects.requireNonNull(request);
        this.error = Objects.requireNonNull(error);
    }
}
