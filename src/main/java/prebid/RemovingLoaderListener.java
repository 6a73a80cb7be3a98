/*
 * Wraps a PrebidLoader.b listener so that a delivered result first takes its loader out of the
 * active set shared with PrebidLoaderCache, freeing a capacity slot. It then forwards the same
 * result unchanged.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.PrebidResponseData;

import java.util.Set;

public final class RemovingLoaderListener implements PrebidLoader.b {

    public final Set<PrebidLoader> loaders;
    public final PrebidLoader loader;
    public final PrebidLoader.b listener;

    public RemovingLoaderListener(Set<PrebidLoader> loaders, PrebidLoader loader, PrebidLoader.b listener) {
        this.loaders = loaders;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void a(@NonNull Either<PrebidResponseData, PrebidFailure> response) {
        // Removal comes before forwarding, so a new load started from inside the callback already
        // sees the freed slot.
        loaders.remove(loader);
        listener.a(response);
    }
}
