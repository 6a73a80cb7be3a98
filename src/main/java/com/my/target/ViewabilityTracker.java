/*
 * Watches one view through a weak reference and polls it on a TaskScheduler via ViewabilityPoller.
 * It fires an impression once the view's visible share has stayed at or above a configured percent
 * for a configured time. start sends the "render" stats at most once per tracker, runs an
 * immediate check and registers the poller. Each check updates the visible flag, reports changes
 * to the listener and advances the visibility timer. When the timer completes, the "show" stats
 * are sent and the listener is notified once, and with stopAfterImpression the tracker then stops
 * and refuses further starts.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Tracks the visibility of a view, sends the render stats once and the show stats
 * after the view has stayed visible long enough, and notifies the listener
 */
public class ViewabilityTracker {

    /**
     * When true, an impression ends tracking and start becomes a no-op afterwards. When false,
     * polling continues to report visibility changes.
     */
    private final boolean stopAfterImpression;
    private final TaskScheduler scheduler;
    private final float requiredVisiblePercent;
    private final long requiredVisibleMillis;
    private final AdSection statHolder;
    /**
     * A single poller instance, so stop removes exactly the task that start added.
     */
    private final ViewabilityPoller pollTask = new ViewabilityPoller();

    /**
     * Zero means no visible period is running.
     */
    private long visibleStartTime = 0;

    private boolean impressionFired;
    private boolean renderSent;
    private boolean visible = false;
    private boolean tracking;

    private WeakReference<View> trackedView;
    private ViewabilityListener listener;

    private ViewabilityTracker(ViewabilityConfig viewabilityConfig, AdSection statHolder, boolean stopAfterImpression) {
        final float fps = viewabilityConfig.getCheckInterval();
        // For example, a ratio of 0.5 becomes 50, the scale that getVisiblePercent returns.
        requiredVisiblePercent = viewabilityConfig.getVisibleRatio() * 100.0f;
        requiredVisibleMillis = (long) (viewabilityConfig.getVisibleDuration() * 1000.0f);
        this.statHolder = statHolder;
        this.stopAfterImpression = stopAfterImpression;
        // Any value other than 1.0 is multiplied by 1000 and truncated, so 0.5 gives 500.
        this.scheduler = fps == 1.0f ? TaskScheduler.DEFAULT : TaskScheduler.create((int) (fps * 1000));
    }

    public static ViewabilityTracker create(ViewabilityConfig viewabilityConfig, AdSection adSection) {
        return new ViewabilityTracker(viewabilityConfig, adSection, true);
    }

    public static ViewabilityTracker createWithFlag(ViewabilityConfig viewabilityConfig, AdSection adSection, boolean stopTrackerAfterImpression) {
        return new ViewabilityTracker(viewabilityConfig, adSection, stopTrackerAfterImpression);
    }

    /**
     * Calculates view visibility percent
     */
    public static double getVisiblePercent(View view) {
        // Returns 0 for a missing, hidden, detached, mostly transparent (alpha below 0.5),
        // zero-sized or fully clipped view.
        if (view == null) {
            return 0;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }

        if (view.getParent() == null) {
            return 0;
        }

        if (view.getAlpha() < 0.5f) {
            return 0;
        }

        final int width = view.getWidth();
        final int height = view.getHeight();
        double visibleRatio = 0;

        if (height > 0 && width > 0) {
            Rect rect = new Rect();

            if (view.getGlobalVisibleRect(rect)) {
                // the view is visible
                int visibleViewArea = rect.height() * rect.width();
                int totalViewArea = height * width;
                // Visible area is divided by one hundredth of the total area, so 100x100 visible
                // of a 100x200 view gives 10000 / 200 = 50.
                visibleRatio = (double) visibleViewArea / ((double) totalViewArea / 100.0);
            }
        }
        return visibleRatio;
    }

    private void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (listener != null) {
                listener.onVisibilityChanged(visible);
            }
        }
    }

    private void notifyImpression(Context context) {
        EventSender.send(statHolder.getStats("show"), context);
        if (listener != null) {
            listener.onImpression();
        }
    }

    public void setListener(ViewabilityListener listener) {
        this.listener = listener;
    }

    public void stop() {
        // Clears visible without calling the listener. impressionFired and renderSent are kept, so
        // a later start never resends render stats.
        visible = false;
        tracking = false;
        scheduler.remove(pollTask);
        trackedView = null;
    }

    public void check() {
        final View view;
        if (trackedView != null) {
            view = trackedView.get();
        } else {
            view = null;
        }

        // A collected view ends tracking instead of being polled forever.
        if (view == null) {
            Logger.log("ViewabilityTracker: tracking view disappeared");
            stop();
            return;
        }

        final double visibleRatio = getVisiblePercent(view);
        setVisible(visibleRatio >= requiredVisiblePercent);

        // After an impression, only visibility changes are still reported.
        if (impressionFired) {
            return;
        }

        if (!visible) {
            // Any non-visible poll restarts the timer, so the required time must be met across
            // consecutive visible polls.
            visibleStartTime = 0;
            return;
        }

        long curTime = System.currentTimeMillis();
        if (visibleStartTime == 0) {
            visibleStartTime = curTime;
        }

        if (curTime - visibleStartTime >= requiredVisibleMillis) {
            // Both stopping and setting impressionFired happen before notifyImpression, so a
            // listener calling start from onImpression returns at once.
            if (stopAfterImpression) {
                stop();
            }
            impressionFired = true;
            notifyImpression(view.getContext());
        }
    }

    public void start(View view) {
        // Repeated starts while tracking are ignored, and so is a restart after a final
        // impression.
        if (tracking || (impressionFired && stopAfterImpression)) {
            return;
        }
        tracking = true;
        visibleStartTime = 0;
        trackedView = new WeakReference<>(view);
        if (!renderSent) {
            EventSender.send(statHolder.getStats("render"), view.getContext());
            renderSent = true;
        }
        // The immediate check can already fire the impression when the required time is 0. In that
        // case, if tracking stops after impressions, the poller is not added.
        check();
        if (!impressionFired || !stopAfterImpression) {
            scheduler.add(pollTask);
        }
    }

    /**
     * Callbacks default to no-ops, so subclasses override only what they need.
     */
    public static abstract class ViewabilityListener {

        public void onImpression() {
        }

        public void onVisibilityChanged(boolean visible) {
        }
    }

    public class ViewabilityPoller implements Runnable {

        /**
         * Private constructor, so only the enclosing tracker creates its poller.
         */
        private ViewabilityPoller() {
        }

        @Override
        public void run() {
            check();
        }
    }
}
