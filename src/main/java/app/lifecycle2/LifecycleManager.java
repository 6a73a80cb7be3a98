/*
 * Turns per-activity callbacks into app-wide started, resumed, paused and stopped events for the
 * registered observers. Starts and resumes arrive through the fragment listener attached in
 * onActivityCreated, while pauses and stops arrive through the application callbacks. Counters of
 * started and resumed activities decide when the first start, first resume, last pause and last
 * stop happen. The last pause is confirmed only after a 700 ms delay, so switching between
 * activities reports neither a pause nor a stop.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The class that manages the dispatch of the activity life cycle events.
 * It receives the activity life cycle events from LifecycleFragment.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks  {
    public static LifecycleManager INSTANCE = new LifecycleManager();
    public static AtomicBoolean sInitialized = new AtomicBoolean(false);

    public int startCount = 0;
    public int resumeCount = 0;
    public boolean paused = true;
    public boolean stopped = true;
    public Handler handler;
    public Activity activity;
    public LifecycleState state = LifecycleState.NONE;

    /**
     * A copy-on-write list lets an observer remove itself during a dispatch loop, as
     * DelayedTask.dispose does from inside onStarted.
     */
    public List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

    public Runnable pauseCheck = new Runnable() {
        @Override
        public void run() {
            if (resumeCount == 0) {
                paused = true;
                for (LifecycleObserver observer : observers) {
                    observer.onPaused();
                }
                state = LifecycleState.PAUSED;
            }
            // The stop check is retried here because onActivityStopped may run while paused is
            // still false and so skip dispatching.
            dispatchStopped();
        }
    };

    public LifecycleFragment.LifecycleListener2 fragmentListener = new LifecycleFragment.LifecycleListener2() {
        @Override
        public void onActivityResumed(Activity activity) {
            manageResumed();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            manageStarted(activity);
        }
    };

    public final void dispatchStopped() {
        if (startCount == 0 && paused) {
            for (LifecycleObserver observer : observers) {
                observer.onStopped();
            }
            stopped = true;
            state = LifecycleState.STOPPED;
        }
    }

    private void manageStarted(Activity activity) {
        this.activity = activity;
        ++startCount;

        if (startCount == 1) {
            if (stopped) {
                for (LifecycleObserver observer : observers) {
                    observer.onStarted();
                }
                stopped = false;
                state = LifecycleState.STARTED;
            }
        }
    }

    private void manageResumed() {
        ++resumeCount;
        if (resumeCount == 1) {
            if (paused) {
                for (LifecycleObserver observer : observers) {
                    observer.onResumed();
                }
                paused = false;
                state = LifecycleState.RESUMED;
            } else {
                // A resume inside the 700 ms window cancels the pending pause check, so observers
                // see neither a pause nor a stop. For example, activity A pauses (resumeCount goes
                // from 1 to 0) and then B resumes (0 to 1).
                handler.removeCallbacks(pauseCheck);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, final Bundle savedInstanceState) {
        int fragTag = LifecycleFragment.TAG_ID;
        FragmentManager fragmentManager = activity.getFragmentManager();

        if (fragmentManager != null && fragmentManager.findFragmentByTag(
                "com.ironsource.lifecycle.IronsourceLifecycleFragment") == null) {
            fragmentManager
                    .beginTransaction()
                    .add(new LifecycleFragment(), "com.ironsource.lifecycle.IronsourceLifecycleFragment")
                    .commit();
            // Runs the add immediately so the lookup below finds the fragment just added.
            fragmentManager.executePendingTransactions();
        }
        LifecycleFragment lifecycleFragment = (LifecycleFragment) activity.getFragmentManager().findFragmentByTag(
                "com.ironsource.lifecycle.IronsourceLifecycleFragment");
        if (lifecycleFragment != null) {
            // The listener is set both on a newly added fragment and on one already present, since
            // the fragment's onDestroy clears it.
            lifecycleFragment.listener = fragmentListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --resumeCount;

        if (resumeCount == 0) {
            // The pause is deferred 700 ms on handler, which must be non-null by now, so that a
            // following resume can cancel it.
            handler.postDelayed(pauseCheck, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startCount;
        dispatchStopped();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }
}
