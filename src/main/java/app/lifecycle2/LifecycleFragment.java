/*
 * Headless fragment that relays its host activity's start and resume callbacks to a listener set
 * by LifecycleManager, which counts started and resumed activities from them. Clearing the
 * listener in onDestroy stops callbacks into the manager once the fragment is gone. The manager
 * sets it again whenever an activity is created.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Fragment that's attached to Activity.
 * Used to catch several life cycle callbacks.
 * Any class that wants to handle activity lifecycle events
 * should implement LifecycleObserver interface
 */
public class LifecycleFragment extends Fragment {
    public static final int TAG_ID = 0;
    public LifecycleListener2 listener;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.listener != null) {
            Activity activity = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both forwarders do nothing until the manager has set listener, so a start or resume
        // before that is not counted.
        if (this.listener != null) {
            Activity activity = getActivity();
            this.listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.listener != null) {
            Activity activity = getActivity();
            this.listener.onActivityStarted(activity);
        }
    }

    public interface LifecycleListener2 {
        void onActivityResumed(Activity activity);
        void onActivityStarted(Activity activity);
    }
}
