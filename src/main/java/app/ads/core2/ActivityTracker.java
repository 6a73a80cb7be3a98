/*
 * Tracks which Android activity is current and relays activity lifecycle events to registered
 * listeners. The constructor seeds the activity references from an Activity context and registers
 * the tracker with the Application. Resume marks an activity as both last and focused, and pause
 * clears only the focus. Created, started, resumed and destroyed events are passed on to
 * listeners.
 */
package app.ads.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.ads.core2.lifecycle.ActivityListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Synchronized list, but each loop below iterates a fresh copy, so a listener may add or
     * remove listeners during its own callback without a ConcurrentModificationException.
     */
    public final List<ActivityListener> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Weak references let a finished activity be garbage-collected, after which get() returns
     * null.
     */
    public WeakReference<Activity> lastActivity = new WeakReference<>(null);
    public WeakReference<Activity> focusedActivity = new WeakReference<>(null);

    public ActivityTracker(Context context) {
        // Only an Activity context can seed the references; any other context leaves both empty
        // until the first resume.
        if (context instanceof Activity) {
            lastActivity = new WeakReference<>((Activity) context);
            if (((Activity) context).hasWindowFocus()) {
                // Shares the same WeakReference object as lastActivity rather than a separate one.
                focusedActivity = lastActivity;
            }
        }

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public Activity getLastActivity() {
        // Returns null before any Activity was seen, or once the referenced activity has been
        // collected.
        return lastActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastActivity = new WeakReference<>(activity);
        // After a pause, lastActivity still points at the paused activity while focusedActivity is
        // empty.
        focusedActivity = lastActivity;

        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        focusedActivity = new WeakReference<>(null);

        // Listeners get no callback for this event; they are only null-checked.
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        for (ActivityListener listener : new ArrayList<>(listeners)) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        for (ActivityListener listener : new ArrayList<>(listeners)) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        for (ActivityListener listener : new ArrayList<>(listeners)) {
            // lastActivity is not cleared here; a destroyed activity stays reachable through it
            // only until it is collected.
            listener.onActivityDestroyed(activity);
        }
    }
}
