/*
 * Forwards a video player's playback callbacks to a MediaEvents object. Start carries the duration
 * and volume given at construction; resume, pause, skip, the three quartile marks and completion
 * each map to one media event. Each forwarding method checks the calling thread through
 * threadAssert before touching mediaEvents. Impression, viewability, close, error, progress and
 * creative-view callbacks are heard and dropped here.
 */
package ad.measurement.session;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.iab.omid.library.hyprmx.adsession.media.MediaEvents;

import app.events.TrackingListener;

/**
 * Sends the video's playback events to the Open Measurement session as its media events, on the main thread.
 */
public final class VideoEventsReporter implements TrackingListener {
    public final MediaEvents mediaEvents;
    public final float duration;
    public final float volume;
    public final ThreadAssert threadAssert;

    public VideoEventsReporter(MediaEvents mediaEvents, float duration, float volume, ThreadAssert threadAssert) {
        this.mediaEvents = mediaEvents;
        this.duration = duration;
        this.volume = volume;
        this.threadAssert = threadAssert;
    }

    /**
     * These callbacks have no media event in this reporter, so they do nothing; progress ticks are
     * not forwarded, because the quartiles arrive through their own callbacks.
     */
    @Override public void onImpression() {}
    @Override public void onViewable() {}
    @Override public void onNotViewable() {}
    @Override public void onClose() {}
    @Override public void onError() {}
    @Override public void onProgress(long progress) {}
    @Override public void onCreativeView() {}

    /**
     * The start event always carries the duration and volume fixed at construction; no method here
     * reports a later volume change.
     */
    @Override
    public void onStart() {
        threadAssert.runningOnMainThread();
        mediaEvents.start(duration, volume);
    }

    @Override
    public void onResume() {
        threadAssert.runningOnMainThread();
        mediaEvents.resume();
    }

    @Override
    public void onPause() {
        threadAssert.runningOnMainThread();
        mediaEvents.pause();
    }

    @Override
    public void onSkip() {
        threadAssert.runningOnMainThread();
        mediaEvents.skipped();
    }

    @Override
    public void onFirstQuartile() {
        threadAssert.runningOnMainThread();
        mediaEvents.firstQuartile();
    }

    @Override
    public void onMidpoint() {
        threadAssert.runningOnMainThread();
        mediaEvents.midpoint();
    }

    @Override
    public void onThirdQuartile() {
        threadAssert.runningOnMainThread();
        mediaEvents.thirdQuartile();
    }

    @Override
    public void onComplete() {
        threadAssert.runningOnMainThread();
        mediaEvents.complete();
    }
}
