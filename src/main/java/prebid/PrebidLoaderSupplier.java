/*
 * A Supplier that resolves a PrebidLoader from the stored DiConstructor each time get is called.
 * This lets PrebidLoaderCache obtain a loader for every admitted load without depending on the
 * container itself.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.ub.prebid.PrebidLoader;

public final class PrebidLoaderSupplier implements Supplier<PrebidLoader> {

    public final DiConstructor diConstructor;

    public PrebidLoaderSupplier(DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @NonNull
    @Override
    public PrebidLoader get() {
        return diConstructor.get(PrebidLoader.class);
    }
}
