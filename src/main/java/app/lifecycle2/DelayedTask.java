/*
 * Runs an action once after a delay on a java.util.Timer thread, and can pause the countdown while
 * the app is in the background. The task computes a fixed deadline up front. When it is a
 * registered observer, onStopped cancels the timer and onStarted re-arms it for the time left, so
 * time spent stopped still counts toward the deadline. Whichever path fires first calls dispose,
 * which clears the timer, the deadline and the observer registration before the action runs.
 */
package app.lifecycle2;

import com.ironsource.lifecycle.IronsourceLifecycleProvider;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedTask implements LifecycleObserver {
    public long delayMillis;
    public Runnable action;
    public boolean registered = false;
    public Timer timer;
    public Long deadline = null;

    public DelayedTask(long delayMillis, Runnable action, boolean observeLifecycle) {
        this.delayMillis = delayMillis;
        this.action = action;

        if(observeLifecycle) {
            this.registered = true;
            LifecycleManager manager = LifecycleManager.INSTANCE;
            // The task joins the manager's observers only when the provider's a flag is true, and
            // never twice.
            if(IronsourceLifecycleProvider.a && !manager.observers.contains(this)) {
                manager.observers.add(this);
            }
            deadline = System.currentTimeMillis() + delayMillis;

            // In any state other than STOPPED, including NONE before any activity has started, the
            // countdown begins at once.
            boolean doSchedule = LifecycleManager.INSTANCE.state != LifecycleState.STOPPED;
            if(doSchedule) schedule();
        } else {
            deadline = System.currentTimeMillis() + delayMillis;
            schedule();
        }
    }

    @Override
    public void onStarted() {

        if(this.timer != null) return;

        if(this.deadline != null) {
            // The time left comes from the fixed deadline. For example, a 10000 ms task stopped at
            // 3000 ms and restarted at 8000 ms gets 2000 ms. Restarted at 12000 ms it gets -2000
            // and runs immediately.
            this.delayMillis = deadline - System.currentTimeMillis();
            if(delayMillis <= 0) {
                dispose();
                action.run();
            } else {
                schedule();
            }
        }

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    public void dispose() {

        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.registered = false;
        this.deadline = null;
        if(LifecycleManager.INSTANCE.observers.contains(this)){
            LifecycleManager.INSTANCE.observers.remove(this);
        }
    }

    public final void schedule() {

        if(this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dispose();
                    action.run();
                }
            }, delayMillis);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(deadline);
        }

    }
}
