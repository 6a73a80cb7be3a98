/*
 * Binds PrebidMarker and merges in the registries built by DiResponseMapping and DiRequestMapping,
 * keeping the prebid mapping bindings in one place. PrebidRegistrar adds this registrar through
 * DiRegistry.of.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.DiRequestMapping;
import com.smaato.sdk.ub.prebid.api.model.response.DiResponseMapping;

public final class PrebidMappingRegistrar implements Consumer<DiRegistry> {

    public static final PrebidMappingRegistrar INSTANCE = new PrebidMappingRegistrar();

    @Override
    public void accept(@NonNull DiRegistry registry) {
        registry.registerFactory(PrebidMarker.class, PrebidMarkerFactory.INSTANCE);
        registry.addFrom(DiResponseMapping.createRegistry());
        registry.addFrom(DiRequestMapping.createRegistry());
    }

}
