package analytics.event;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result of a load. Idle is a single shared instance. Failure carries a code and a non-null
 * message.
 */
public abstract class LoadResult {

    public LoadResult() {
    }

    public static final class Idle extends LoadResult {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
        }

    }

    /**
     * A failed load.
     *
     * @property errorCode The error code returned from the load failure.
     * @property message Error message describing the error in more detail.
     */
    public static final class Failure extends LoadResult {
        public final int errorCode;

        @NotNull
        public final String message;

        public Failure(int errorCode, @NotNull String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.errorCode = errorCode;
            this.message = message;
        }

    }

}
