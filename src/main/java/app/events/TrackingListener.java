package app.events;

/**
 * Hears the playback events of a VAST video: its trackers send them on (tracking URLs, sampled duration updates,
 * Open Measurement media events).
 */
public interface TrackingListener {
    void onImpression();

    void onViewable();

    void onNotViewable();

    void onStart();

    void onResume();

    void onPause();

    void onSkip();

    void onClose();

    void onError();

    void onProgress(long progress);

    void onFirstQuartile();

    void onMidpoint();

    void onThirdQuartile();

    void onComplete();

    void onCreativeView();
}
