/*
 * Decides which stat events to send as playback advances, based on progress in seconds and how
 * much of an attached view is on screen. onProgress throttles calls and reads visibility and a
 * Context from the weakly held view. It hands these to dispatch, which removes position events
 * whose time has passed and advances countdowns of timed events. All events that became ready go
 * out in one EventSender.send call. Both event lists are the ones given to the constructor, and
 * they are emptied in place as events fire and by destroy.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sends position and timed events according to play progress and view visibility
 */
public class EventTracker {

    private final ArrayList<TimedEvent> timedEvents;
    private final ArrayList<PositionEvent> positionEvents;

    /**
     * Progress in seconds of the last dispatch. Starting at -1 lets a first call at 0 s pass the
     * one-second throttle, since |0 - (-1)| is not below 1.
     */
    private float lastPercent = -1.0f;

    private WeakReference<View> viewWeakReference;

    public EventTracker(ArrayList<PositionEvent> positionEvents, ArrayList<TimedEvent> timedEvents) {
        this.timedEvents = timedEvents;
        this.positionEvents = positionEvents;
    }

    public static EventTracker fromStats(AdSection adSection) {
        final ArrayList<PositionEvent> positionEvents = adSection.getPositionEvents();
        final ArrayList<TimedEvent> timedEvents = adSection.getTimedEvents();
        return new EventTracker(positionEvents, timedEvents);
    }

    public void dispatch(double visibility, float seconds, Context context) {
        if (positionEvents.isEmpty() && timedEvents.isEmpty()) {
            return;
        }

        // Without a context nothing can be sent, so every countdown restarts from scratch, while
        // position events stay queued.
        if (context == null) {
            // reset all timed events and exit method
            for (TimedEvent timedEvent : timedEvents) {
                timedEvent.setStartTime(-1f);
            }
            return;
        }

        // check position events for dispatch
        ArrayList<QueuedEvent> readyStats = new ArrayList<>();
        // Only the tail is checked, and the loop stops at the first tail event still in the
        // future, so events must be ordered with the earliest last. A due event is removed whether
        // or not it fires.
        while (!positionEvents.isEmpty() && positionEvents.get(positionEvents.size() - 1).getTime() <= seconds) {

            final PositionEvent event = positionEvents.remove(positionEvents.size() - 1);

            int position = event.getVisibilityThreshold();
            boolean percent = event.isTriggerWhenVisible();

            // For example, threshold 50 at visibility 60 fires an event triggered when visible and
            // drops one triggered when hidden.
            boolean ready = (position <= visibility && percent) || (position > visibility && !percent);

            if (ready) {
                readyStats.add(event);
            }
        }

        // check timed events for dispatch
        Iterator<TimedEvent> iterator = timedEvents.iterator();
        while (iterator.hasNext()) {
            TimedEvent timedEvent = iterator.next();

            final int position = timedEvent.getVisibilityThreshold();

            if (position > visibility) {
                // reset the countdown
                timedEvent.setStartTime(-1f);
            } else if (!(timedEvent.getStartTime() >= 0 && seconds > timedEvent.getStartTime())) {
                // start point of countdown
                timedEvent.setStartTime(seconds);
            } else if (seconds - timedEvent.getStartTime() >= timedEvent.getDuration()) {
                // finish point of countdown, add event and remove it from list
                readyStats.add(timedEvent);
                iterator.remove();
            }
        }

        // dispatch ready events if any
        if (!readyStats.isEmpty()) {
            EventSender.send(readyStats, context);
        }
    }

    public void destroy() {
        if (viewWeakReference != null) {
            viewWeakReference.clear();
        }
        timedEvents.clear();
        positionEvents.clear();
        viewWeakReference = null;
    }

    /**
     * Set actual play progress in seconds
     */
    public void onProgress(float seconds) {
        // to minimize calculations, skip actions for less than one second progress
        if (Math.abs(seconds - lastPercent) < 1.0f) {
            return;
        }
        double visibility = 0.0;
        Context context = null;

        final WeakReference<View> viewWeakReference = this.viewWeakReference;
        if (viewWeakReference != null) {
            final View view = viewWeakReference.get();
            if (view != null) {
                visibility = ViewabilityTracker.getVisiblePercent(view);
                context = view.getContext();
            }
        }
        // With no live view, visibility stays 0 and context is null, so dispatch only resets
        // countdowns.
        dispatch(visibility, seconds, context);
        this.lastPercent = seconds;
    }

    public void setView(View view) {
        if (view == null && viewWeakReference != null) {
            viewWeakReference.clear();
            return;
        }
        viewWeakReference = new WeakReference<>(view);
    }
}
