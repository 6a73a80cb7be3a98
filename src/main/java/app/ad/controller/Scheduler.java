/*
 * Schedules a CompletionCallback to run after a given delay and cancels every pending one.
 */
package app.ad.controller;

import org.jetbrains.annotations.NotNull;

public interface Scheduler {

    void scheduleAfter(long delay, @NotNull CompletionCallback callback);
    void cancelAll();

}
