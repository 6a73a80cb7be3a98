// Stand-in for myTarget's stat event (the ad SDK is not rebuilt here): the kind of event.
package com.my.target;

public class QueuedEvent {

    private final String type;

    public QueuedEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
