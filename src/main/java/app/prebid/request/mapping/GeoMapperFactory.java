/*
 * DI factory that builds a GeoMapper from the registered RequestInfoProvider and
 * RequestInfoMapper. DeviceInfoFiller later calls its map method with user info to set the device
 * geo.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;

public final class GeoMapperFactory implements ClassFactory {

    public static final GeoMapperFactory INSTANCE = new GeoMapperFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return new GeoMapper(
                constructor.get(RequestInfoProvider.class),
                constructor.get(RequestInfoMapper.class));
    }
}
