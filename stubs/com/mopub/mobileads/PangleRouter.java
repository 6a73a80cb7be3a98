// Stand-in for MoPub's Pangle adapter router (the ad SDKs are not rebuilt here): Pangle's start
// settings, none of which the app sets.
package com.mopub.mobileads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class PangleRouter {

    public static Map<String, String> createNetworkConfiguration(Context context) {
        return Collections.emptyMap();
    }
}
