// Stand-in for Facebook's bidding kit executor (the kit is not rebuilt here): runs each task on a background thread.
package vendor.bidding.kit.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static final Executor executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
