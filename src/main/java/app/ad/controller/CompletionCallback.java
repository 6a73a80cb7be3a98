/*
 * A single no-argument callback, used by Scheduler.scheduleAfter to signal that a delayed step has
 * come due.
 */
package app.ad.controller;

public interface CompletionCallback {

    public void onComplete();

}
