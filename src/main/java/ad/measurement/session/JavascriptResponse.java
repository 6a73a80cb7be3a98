package ad.measurement.session;

import app.events.TrackingListener;

/**
 * The listener of a session without media events: it hears the video's events and sends none on.
 */
public final class JavascriptResponse implements TrackingListener {
    /**
     * Every callback is empty, so a session without media events can still hand out a listener,
     * and callers need no null checks.
     */
    @Override public void onImpression() {}
    @Override public void onViewable() {}
    @Override public void onNotViewable() {}
    @Override public void onStart() {}
    @Override public void onResume() {}
    @Override public void onPause() {}
    @Override public void onSkip() {}
    @Override public void onClose() {}
    @Override public void onError() {}
    @Override public void onProgress(long progress) {}
    @Override public void onFirstQuartile() {}
    @Override public void onMidpoint() {}
    @Override public void onThirdQuartile() {}
    @Override public void onComplete() {}
    @Override public void onCreativeView() {}
}
