/*
 * The last app-wide event LifecycleManager dispatched, or NONE before any.
 */
package app.lifecycle2;

public enum LifecycleState {
    NONE,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
}
