// Stand-in for myTarget's stat event due at a play position (the ad SDK is not rebuilt here): its time, the visibility
// it needs and whether it is sent when the ad is visible or when it is not.
package com.my.target;

public class PositionEvent extends QueuedEvent {

    private final float time;
    private final int visibilityThreshold;
    private final boolean triggerWhenVisible;

    public PositionEvent(String type, float time, int visibilityThreshold, boolean triggerWhenVisible) {
        super(type);
        this.time = time;
        this.visibilityThreshold = visibilityThreshold;
        this.triggerWhenVisible = triggerWhenVisible;
    }

    public float getTime() {
        return time;
    }

    public int getVisibilityThreshold() {
        return visibilityThreshold;
    }

    public boolean isTriggerWhenVisible() {
        return triggerWhenVisible;
    }
}
