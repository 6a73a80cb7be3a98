/*
 * Fills a Device.Builder from three sources: live platform values (screen size, OS version, make,
 * model), per-request values given to the constructor (limit-ad-tracking flag, connection type,
 * user info, system info) and the shared DeviceInfo. Language and geo are resolved from the user
 * info when accept runs, and the advertising id is read from the request info provider.
 */
package app.prebid.request.mapping;

import android.content.res.Resources;
import android.os.Build;

import com.smaato.sdk.core.ad.UserInfo;
import com.smaato.sdk.core.datacollector.SystemInfo;
import com.smaato.sdk.core.network.NetworkConnectionType;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.Device;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class DeviceInfoFiller implements Consumer<Device.Builder> {

    public final DeviceInfo context;
    public final int limitAdTracking;
    public final NetworkConnectionType connectionType;
    public final UserInfo userInfo;
    public final SystemInfo systemInfo;

    public DeviceInfoFiller(final DeviceInfo context,
                     final int limitAdTracking,
                     final NetworkConnectionType connectionType,
                     final UserInfo userInfo,
                     final SystemInfo systemInfo) {
        this.context = context;
        this.limitAdTracking = limitAdTracking;
        this.connectionType = connectionType;
        this.userInfo = userInfo;
        this.systemInfo = systemInfo;
    }

    @Override
    public final void accept(Device.Builder device) {
        // System Resources give the full display metrics in pixels, not the size of any view or
        // activity.
        device.w = Resources.getSystem().getDisplayMetrics().widthPixels;
        device.h = Resources.getSystem().getDisplayMetrics().heightPixels;
        device.devicetype = context.deviceType;
        // The OS version is sent as the API level number, for example "30", not as a release name.
        device.osv = String.valueOf(Build.VERSION.SDK_INT);
        device.lmt = limitAdTracking;
        // A null connection type becomes 0 rather than being passed to OpenRTBUtils.
        device.connectiontype = connectionType == null ? 0 : OpenRTBUtils.getConnectionType(this.connectionType);
        device.os = "Android";
        device.make = Build.MANUFACTURER;
        device.ua = context.userAgent;
        device.model = Build.MODEL;
        device.language = context.requestInfoProvider.getLanguage(userInfo);
        device.geo = context.geoMapper.map(userInfo);
        device.carrier = systemInfo.getCarrierName();
        device.ifa = context.requestInfoProvider.getGoogleAdId();
    }
}
