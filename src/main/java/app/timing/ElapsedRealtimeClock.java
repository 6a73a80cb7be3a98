/*
 * Zero-argument function returning milliseconds since boot, deep sleep included, as a boxed Long;
 * Stopwatch uses it by default.
 */
package app.timing;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the SystemClock's elapsed real time.
 */
public final class ElapsedRealtimeClock extends Lambda implements Function0 {
    public static final ElapsedRealtimeClock INSTANCE = new ElapsedRealtimeClock();

    @Override
    public final Long invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeClock() {
        // Arity zero matches Function0.
        super(0);
    }
}
