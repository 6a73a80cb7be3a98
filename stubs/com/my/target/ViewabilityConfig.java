// Stand-in for myTarget's viewability settings (the ad SDK is not rebuilt here): how often to check, and how much of
// the ad must be visible for how long.
package com.my.target;

public class ViewabilityConfig {

    private final float checkInterval;
    private final float visibleRatio;
    private final float visibleDuration;

    public ViewabilityConfig(float checkInterval, float visibleRatio, float visibleDuration) {
        this.checkInterval = checkInterval;
        this.visibleRatio = visibleRatio;
        this.visibleDuration = visibleDuration;
    }

    public float getCheckInterval() {
        return checkInterval;
    }

    public float getVisibleRatio() {
        return visibleRatio;
    }

    public float getVisibleDuration() {
        return visibleDuration;
    }
}
