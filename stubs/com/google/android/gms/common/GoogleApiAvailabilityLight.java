// Stand-in for Google Play services' availability check (a service of the device, not rebuilt
// here): the device has Play services.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {

    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    /** 0 is success. */
    public int isGooglePlayServicesAvailable(Context context) {
        // Always success here, whatever the device has.
        return 0;
    }

    public String getErrorString(int errorCode) {
        return errorCode == 0 ? "SUCCESS" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }
}
