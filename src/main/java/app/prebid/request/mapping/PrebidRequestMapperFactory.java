/*
 * Top of the request-mapping DI graph. It builds a PrebidRequestMapper from the USD currency, a
 * random-UUID supplier, and the GdprInfo, AppMapper, DeviceInfo and ImpMapper made by this
 * package's factories. GDPR data, CCPA storage and the request-info collaborators come from the
 * container.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.ccpa.CcpaDataStorage;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.ub.prebid.api.model.request.AppMapper;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;

import java.util.UUID;

public final class PrebidRequestMapperFactory implements ClassFactory {

    public static final PrebidRequestMapperFactory INSTANCE = new PrebidRequestMapperFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return new PrebidRequestMapper(
                "USD",
                UUID::randomUUID,
                constructor.get(GdprInfo.class),
                constructor.get(AppMapper.class),
                constructor.get(DeviceInfo.class),
                constructor.get(ImpMapper.class),
                constructor.get(SomaGdprDataSource.class).getSomaGdprData(),
                constructor.get(CcpaDataStorage.class),
                constructor.get(RequestInfoProvider.class),
                constructor.get(RequestInfoMapper.class));
    }
}
