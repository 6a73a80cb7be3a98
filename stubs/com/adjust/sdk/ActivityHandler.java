// Stand-in for the Adjust SDK's ActivityHandler (Adjust is not rebuilt here): it keeps the
// activity state, counting sessions and the time spent in the foreground.
package com.adjust.sdk;

public class ActivityHandler {

    /** A resume after this much time in the background starts a new session. */
    private static final long SESSION_INTERVAL = 30 * 60 * 1000L;

    private final AdjustConfig config;
    private ActivityState activityState;
    private boolean resumed;

    ActivityHandler(AdjustConfig config) {
        this.config = config;
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    synchronized void onResume() {
        long now = System.currentTimeMillis();
        if (activityState == null) {
            activityState = new ActivityState();
            activityState.uuid = java.util.UUID.randomUUID().toString();
            activityState.sessionCount = 1;
            activityState.subsessionCount = 1;
        } else if (now - activityState.lastActivity > SESSION_INTERVAL) {
            activityState.lastInterval = now - activityState.lastActivity;
            activityState.sessionCount++;
            activityState.subsessionCount = 1;
            activityState.sessionLength = 0;
        } else {
            activityState.subsessionCount++;
        }
        activityState.lastActivity = now;
        resumed = true;
    }

    synchronized void onPause() {
        updateActivityStateI(System.currentTimeMillis());
        resumed = false;
    }

    private synchronized boolean updateActivityStateI(long now) {
        if (activityState == null || !resumed) return false;
        long spent = now - activityState.lastActivity;
        activityState.timeSpent += spent;
        activityState.sessionLength += spent;
        activityState.lastActivity = now;
        return true;
    }
}
