/*
 * Registers the DI factories for this package's request-mapping graph in a single pass.
 * PrebidRequestMapperFactory needs GdprInfo, AppMapper, DeviceInfo and ImpMapper, and
 * DeviceInfoFactory needs a GeoMapper. All of these are registered here, so they resolve from the
 * same registry once this consumer has run.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.AppMapper;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;

public final class FactoryRegistrar implements Consumer<DiRegistry> {

    public static final FactoryRegistrar INSTANCE = new FactoryRegistrar();

    @Override
    public final void accept(DiRegistry object) {
        object.registerFactory(PrebidRequestMapper.class, PrebidRequestMapperFactory.INSTANCE);
        object.registerFactory(ImpMapper.class, ImpMapperFactory.INSTANCE);
        object.registerFactory(AppMapper.class, AppMapperFactory.INSTANCE);
        object.registerFactory(DeviceInfo.class, DeviceInfoFactory.INSTANCE);
        object.registerFactory(GdprInfo.class, GdprInfoFactory.INSTANCE);
        object.registerFactory(GeoMapper.class, GeoMapperFactory.INSTANCE);
    }
}
