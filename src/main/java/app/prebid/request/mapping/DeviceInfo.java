/*
 * Immutable holder of device values and collaborators shared by device mapping. DeviceInfoFiller
 * reads the type, user agent, geo mapper and request info provider from it.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;

public class DeviceInfo {

    public final int deviceType;
    public final String userAgent;
    public final DataCollector collector;
    public final GeoMapper geoMapper;
    public final RequestInfoProvider requestInfoProvider;

    public DeviceInfo(
            int deviceType,
            String userAgent,
            DataCollector collector,
            GeoMapper geoMapper,
            RequestInfoProvider requestInfoProvider) {
        this.deviceType = deviceType;
        // Every reference argument passes through Objects.requireNonNull, while the primitive
        // deviceType is stored as given.
        this.userAgent = Objects.requireNonNull(userAgent);
        this.collector = Objects.requireNonNull(collector);
        this.geoMapper = Objects.requireNonNull(geoMapper);
        this.requestInfoProvider = Objects.requireNonNull(requestInfoProvider);
    }
}
