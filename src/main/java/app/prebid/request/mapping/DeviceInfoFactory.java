/*
 * DI factory that assembles a DeviceInfo from the container. It derives the device type from the
 * Application and reads the user agent once from the DataCollector's SystemInfo. It passes the
 * collector, the GeoMapper and the RequestInfoProvider through unchanged.
 */
package app.prebid.request.mapping;

import android.app.Application;

import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.datacollector.SystemInfo;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class DeviceInfoFactory implements ClassFactory {

    public static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        final Application applicationContext = constructor.get(Application.class);
        // The DataCollector is looked up here for SystemInfo and again below as a constructor
        // argument. The user agent string is stored when the DeviceInfo is created rather than
        // read on each request.
        final SystemInfo systemInfo = constructor.get(DataCollector.class).getSystemInfo();
        return new DeviceInfo(
                OpenRTBUtils.getDeviceType(applicationContext),
                systemInfo.getUserAgent(),
                constructor.get(DataCollector.class),
                constructor.get(GeoMapper.class),
                constructor.get(RequestInfoProvider.class));
    }
}
