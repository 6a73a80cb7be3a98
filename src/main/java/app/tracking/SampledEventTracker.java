/*
 * Sends duration updates for a random sample of progress callbacks, and does nothing for every
 * other playback event. onProgress drops non-positive positions, checks that it runs on the main
 * thread, then draws one random float and compares it against a rate picked in priority order: the
 * global CacheConstants.interval when it is zero or more, else this tracker's sampleRate unless
 * that is -1, else 0.2. When the draw passes, the position is sent as a decimal string with the
 * viewing token and id. The event controller is cast to DefaultEventController, so any other
 * BridgeEventListener would throw ClassCastException there.
 */
package app.tracking;

import com.hyprmx.android.sdk.assert_.ThreadAssert;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

import analytics.event.BridgeEventListener;
import analytics.event.DefaultEventController;
import image.cache.CacheConstants;

import app.events.TrackingListener;

/**
 * Tracks sampled ad events.
 */
public final class SampledEventTracker implements TrackingListener {

    /**
     * Probability of sending a progress update; -1 selects the default rate.
     */
    public final float sampleRate;

    /**
     * viewing token for tracking
     */
    @NotNull
    public final String viewingToken;

    /**
     * viewing id for tracking
     */
    @NotNull
    public final String viewingId;

    /**
     * Threaded assert for analytics assertion
     */
    @NotNull
    public final ThreadAssert threadAssert;

    /**
     * Random source used for sampling.
     */
    public final Random random;

    /**
     * The {@link BridgeEventListener} used to send duration updates
     */
    @NotNull
    public final BridgeEventListener eventController;

    public SampledEventTracker(@NotNull BridgeEventListener eventController, float sampleRate, @NotNull String viewingToken, @NotNull String viewingId, @NotNull com.hyprmx.android.sdk.assert_.ThreadAssert threadAssert) {
        super();
        this.eventController = eventController;
        this.sampleRate = sampleRate;
        this.viewingToken = viewingToken;
        this.viewingId = viewingId;
        this.threadAssert = threadAssert;
        // Each tracker has its own unseeded Random, so one draw per progress callback decides
        // whether that callback is sent.
        this.random = new Random();
    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onViewable() {

    }

    @Override
    public void onNotViewable() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onProgress(long currentPositionMillis) {
        long time = currentPositionMillis;
        // A zero or negative position returns before the thread assert and the random draw, so
        // such positions are never reported.
        if (time <= 0) {
            return;
        }

        threadAssert.runningOnMainThread();

        // A global rate overrides the tracker's own rate; -1 falls back to the default of 0.2
        boolean shouldSample;
        // nextFloat is in [0, 1), so an interval of 0 never sends and 1.0 always sends; with a
        // rate of 0.25, a draw of 0.3 is skipped and 0.1 is sent. The default branch uses <=
        // instead of <.
        if (CacheConstants.interval >= 0) {
            shouldSample = random.nextFloat() < CacheConstants.interval;
        } else if (sampleRate != -1.0f) {
            shouldSample = random.nextFloat() < sampleRate;
        } else {
            shouldSample = random.nextFloat() <= 0.2f;
        }

        // The millisecond position is sent as text, so 1500 goes out as "1500".
        if (shouldSample) {
            ((DefaultEventController) eventController).sendDurationUpdateTracking(
                    viewingToken,
                    viewingId,
                    String.valueOf(time));
        }
    }

    @Override
    public void onFirstQuartile() {

    }

    @Override
    public void onMidpoint() {

    }

    @Override
    public void onThirdQuartile() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCreativeView() {

    }
}
