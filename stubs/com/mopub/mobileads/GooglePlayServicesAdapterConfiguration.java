// Stand-in for MoPub's Google Play services adapter configuration (the ad SDKs are not rebuilt
// here): it keeps the extras bundle of non-personalized ads.
package com.mopub.mobileads;

import android.os.Bundle;

public class GooglePlayServicesAdapterConfiguration {

    private static final Bundle npaBundle = new Bundle();

    public static void setNpaBundle(String npa) {
        npaBundle.putString("npa", npa);
    }

    public static Bundle getNpaBundle() {
        return npaBundle;
    }

    public static com.google.android.gms.ads.AdRequest.Builder forwardNpaIfSet(com.google.android.gms.ads.AdRequest.Builder builder) {
        return npaBundle.containsKey("npa") ? builder.addNetworkExtras(npaBundle) : builder;
    }
}
