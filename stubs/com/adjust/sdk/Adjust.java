// Stand-in for the Adjust attribution SDK (Adjust and its servers are not rebuilt here). Events and
// ad revenue are kept, not sent; a session starts when the app resumes, and the adid is given by
// Adjust's server after the first session (here a UUID); until then it is null.
package com.adjust.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    private static final AdjustInstance defaultInstance = new AdjustInstance();

    /** What was tracked, in order: events as "token {callback params}", ad revenue as "source payload". */
    public static final List<String> tracked = new ArrayList<>();

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }

    public static boolean isEnabled() {
        return defaultInstance.isEnabled();
    }

    public static String getAdid() {
        return defaultInstance.getAdid();
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        defaultInstance.onCreate(adjustConfig);
    }

    public static void onResume() {
        defaultInstance.onResume();
    }

    public static void onPause() {
        defaultInstance.onPause();
    }

    public static void trackEvent(AdjustEvent event) {
        defaultInstance.trackEvent(event);
    }

    public static void trackAdRevenue(String source, JSONObject payload) {
        defaultInstance.trackAdRevenue(source, payload);
    }
}
