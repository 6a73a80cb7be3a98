/*
 * A DI factory that returns a new, memberless PrebidMarker. PrebidMappingRegistrar binds it, and
 * PrebidProviderFactory requests it from the container.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class PrebidMarkerFactory implements ClassFactory<PrebidMarker> {

    public static final PrebidMarkerFactory INSTANCE = new PrebidMarkerFactory();

    @NonNull
    @Override
    public PrebidMarker get(@NonNull DiConstructor c) {
        return new PrebidMarker();
    }
}
