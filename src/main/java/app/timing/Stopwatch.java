package app.timing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Accumulates running time across start/pause cycles. elapsedMillis holds only completed
 * intervals. The current interval is added on read while running.
 */
public final class Stopwatch {
    public long elapsedMillis;
    public boolean running;
    public long startTime;

    @NotNull
    public final Function0<Long> clock;

    /**
     * Creates a stopwatch whose initial elapsed time is 0.
     * When bit 0 of [i] is set, the elapsed real time clock is used instead of [elapsedRealTime].
     *
     * @param elapsedRealTime Delegated method that returns a time value in milliseconds
     */
    public Stopwatch(Function0 elapsedRealTime, int i) {
        Function0<Long> elapsedRealtimeClock;
        // With bit 0 set, the passed clock is ignored and the shared elapsed-realtime clock is
        // used instead.
        if ((i & 1) != 0) {
            elapsedRealtimeClock = ElapsedRealtimeClock.INSTANCE;
        } else {
            elapsedRealtimeClock = elapsedRealTime;
        }
        Intrinsics.checkParameterIsNotNull(elapsedRealtimeClock, "elapsedRealTime");
        this.clock = elapsedRealtimeClock;
    }

    public final long getElapsedTime() {
        if (this.running) {
            // Completed time plus the open interval. For example, 500 stored, started at 1000,
            // clock now 1300 gives 800.
            return this.elapsedMillis + this.clock.invoke().longValue() - this.startTime;
        }
        return this.elapsedMillis;
    }

    public final void pause() {
        if (this.running) {
            // running is cleared before getElapsedTime() so that call returns only the stored
            // total; clearing it afterwards would add the open interval twice. For example, 500 +
            // 1300 - 1000 stores 800.
            this.running = false;
            this.elapsedMillis = getElapsedTime() + this.clock.invoke().longValue() - this.startTime;
        }
    }

    public final void start() {
        // A second start while running is ignored, so the open interval's start time is not reset.
        if (!this.running) {
            this.running = true;
            this.startTime = this.clock.invoke().longValue();
        }
    }
}
