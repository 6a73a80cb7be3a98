// Stand-in for MoPub's Vungle adapter settings (the ad SDKs are not rebuilt here): Vungle's start
// settings, none of which the app sets.
package com.mopub.mobileads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class VungleConfiguration {

    public static Map<String, String> createNetworkConfiguration(Context context) {
        return Collections.emptyMap();
    }
}
