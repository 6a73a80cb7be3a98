/*
 * DI factory for ImpMapper. It derives a tablet flag from the device type and passes that flag
 * into two DiRequestMapping instances. It also sets USD as the currency and passes the container's
 * "https_only" Boolean.
 */
package app.prebid.request.mapping;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.DiRequestMapping;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class ImpMapperFactory implements ClassFactory {

    public static final ImpMapperFactory INSTANCE = new ImpMapperFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        final int deviceType = OpenRTBUtils.getDeviceType(
                constructor.get(Application.class));
        // Device type 5 is treated as a tablet.
        final boolean isTablet = deviceType == 5;
        // The device type is read once per get call, so the tablet flag is fixed for the ImpMapper
        // built here.
        return new ImpMapper(
                "USD",
                new DiRequestMapping.a(isTablet, (byte) 0),
                new DiRequestMapping.b(isTablet, (byte) 0),
                constructor.get("https_only", Boolean.class)
        );
    }
}
