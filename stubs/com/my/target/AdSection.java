// Stand-in for myTarget's stats of an ad (the ad SDK is not rebuilt here): its events, by kind.
package com.my.target;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stat events; getStats filters them by type string, and the other getters filter them by
 * event subclass.
 */
public class AdSection {

    private final List<QueuedEvent> events;

    public AdSection(List<QueuedEvent> events) {
        this.events = events;
    }

    public ArrayList<QueuedEvent> getStats(String type) {
        ArrayList<QueuedEvent> stats = new ArrayList<>();
        for (QueuedEvent event : events) {
            if (event.getType().equals(type)) stats.add(event);
        }
        return stats;
    }

    public ArrayList<PositionEvent> getPositionEvents() {
        ArrayList<PositionEvent> stats = new ArrayList<>();
        for (QueuedEvent event : events) {
            if (event instanceof PositionEvent) stats.add((PositionEvent) event);
        }
        return stats;
    }

    public ArrayList<TimedEvent> getTimedEvents() {
        ArrayList<TimedEvent> stats = new ArrayList<>();
        for (QueuedEvent event : events) {
            if (event instanceof TimedEvent) stats.add((TimedEvent) event);
        }
        return stats;
    }
}
