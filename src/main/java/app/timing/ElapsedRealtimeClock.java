package app.timing;

import android.os.SystemClock;

import w.q.c.k;

/**
 * Returns the SystemClock's elapsed real time.
 */
public final class ElapsedRealtimeClock extends k implements w.q.b.a {
    /**
     * Shared instance, so every stopwatch on the default clock reads the same source. The value
     * counts from boot and keeps counting through deep sleep, so wall-clock changes do not shift
     * elapsed times.
     */
    public static final ElapsedRealtimeClock INSTANCE = new ElapsedRealtimeClock();

    @Override
    public final Long invoke() {
        // Boxed to Long because callers reach this through a generic clock interface.
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeClock() {
        super(0);
    }
}
