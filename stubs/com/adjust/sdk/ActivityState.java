// Stand-in for the Adjust SDK's ActivityState (Adjust is not rebuilt here): the counts and times
// of the app's sessions, in milliseconds.
package com.adjust.sdk;

public class ActivityState {
    String uuid;
    int sessionCount;
    int subsessionCount;
    long sessionLength;
    long timeSpent;
    long lastActivity;
    long lastInterval;
}
