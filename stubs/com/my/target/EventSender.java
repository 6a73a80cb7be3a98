// Stand-in for myTarget's stat sender (the ad SDK is not rebuilt here): the events are kept, not sent.
package com.my.target;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSender {

    public static final List<QueuedEvent> sent = new CopyOnWriteArrayList<>();

    public static void send(List<? extends QueuedEvent> events, Context context) {
        sent.addAll(events);
    }
}
