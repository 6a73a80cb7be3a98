/*
 * The contract for prebid loads held under a per-key capacity. load reports its outcome through
 * the PrebidLoader.b listener, and remainingCapacity tells how many more loads a unique key can
 * take.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.PrebidRequest;

public interface PrebidCache {

    void load(
            @NonNull PrebidRequest request,
            @NonNull Configuration configuration,
            @NonNull PrebidLoader.b listener
    );

    int remainingCapacity(@NonNull final String uniqueKey);
}
