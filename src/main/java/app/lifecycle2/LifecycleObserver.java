package app.lifecycle2;

/**
 * Interface used for anyone that wants to receive lifecycle callbacks
 */
public interface LifecycleObserver {
    /**
     * Called once when the app goes from stopped to started.
     */
    void onStarted();

    void onResumed();

    void onPaused();

    void onStopped();
}
