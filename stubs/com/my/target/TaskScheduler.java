// Stand-in for myTarget's task scheduler (the ad SDK is not rebuilt here): runs its tasks on the main thread every
// period while it has any.
package com.my.target;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskScheduler {

    public static final TaskScheduler DEFAULT = create(1000);

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> tasks = new CopyOnWriteArrayList<>();
    private final int periodMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Runnable task : tasks) task.run();
            if (!tasks.isEmpty()) main.postDelayed(this, periodMillis);
        }
    };

    private TaskScheduler(int periodMillis) {
        this.periodMillis = periodMillis;
    }

    public static TaskScheduler create(int periodMillis) {
        return new TaskScheduler(periodMillis);
    }

    public void add(Runnable task) {
        if (tasks.contains(task)) return;
        tasks.add(task);
        if (tasks.size() == 1) main.postDelayed(tick, periodMillis);
    }

    public void remove(Runnable task) {
        tasks.remove(task);
        if (tasks.isEmpty()) main.removeCallbacks(tick);
    }
}
