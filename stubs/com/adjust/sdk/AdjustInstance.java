// Stand-in for the Adjust SDK's AdjustInstance (Adjust is not rebuilt here): it holds the activity
// handler made by onCreate and hands the calls of Adjust to it.
package com.adjust.sdk;

import org.json.JSONObject;

import java.util.UUID;

public class AdjustInstance {

    private ActivityHandler activityHandler;
    private volatile String adid;

    boolean isEnabled() {
        // This is always true here, while Adjust gives false after Adjust.setEnabled(false).
        return true;
    }

    String getAdid() {
        return adid;
    }

    synchronized void onCreate(AdjustConfig config) {
        if (activityHandler == null) activityHandler = new ActivityHandler(config);
    }

    synchronized void onResume() {
        if (activityHandler == null) return;
        activityHandler.onResume();
        // Adjust's server answers the first session with the device's adid.
        if (adid == null) adid = UUID.randomUUID().toString();
    }

    synchronized void onPause() {
        if (activityHandler != null) activityHandler.onPause();
    }

    void trackEvent(AdjustEvent event) {
        if (activityHandler == null || !event.isValid()) return;
        synchronized (Adjust.tracked) {
            Adjust.tracked.add(event.toString());
        }
    }

    void trackAdRevenue(String source, JSONObject payload) {
        if (activityHandler == null) return;
        synchronized (Adjust.tracked) {
            Adjust.tracked.add(source + " " + payload);
        }
    }
}
