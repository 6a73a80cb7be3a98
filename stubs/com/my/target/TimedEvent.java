// Stand-in for myTarget's stat event due after the ad stayed visible for a while (the ad SDK is not rebuilt here):
// the visibility it needs, the duration and the start of its countdown (-1 while none runs).
package com.my.target;

public class TimedEvent extends QueuedEvent {

    private final int visibilityThreshold;
    private final float duration;
    private float startTime = -1f;

    public TimedEvent(String type, int visibilityThreshold, float duration) {
        super(type);
        this.visibilityThreshold = visibilityThreshold;
        this.duration = duration;
    }

    public int getVisibilityThreshold() {
        return visibilityThreshold;
    }

    public float getDuration() {
        return duration;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
}
