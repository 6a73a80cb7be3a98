// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the OpenRTB values of the device: its type (OpenRTB's 5 for a tablet, else 4 for a phone),
// its connection type and its full-screen ad size.
package com.smaato.sdk.ub.util;

import android.content.Context;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.network.NetworkConnectionType;

public final class OpenRTBUtils {

    public static int getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 5 : 4;
    }

    public static int getConnectionType(NetworkConnectionType connectionType) {
        switch (connectionType) {
            case ETHERNET:
                return 1;
            case WIFI:
                return 2;
            default:
                return 3;
        }
    }

    public static AdDimension specifyFullscreenAdDimension(boolean isTablet) {
        return isTablet ? AdDimension.FULLSCREEN_PORTRAIT_TABLET : AdDimension.FULLSCREEN_PORTRAIT;
    }
}
