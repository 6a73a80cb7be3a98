/*
 * Result type with two cases: Success carries a value, and Failure carries a message, a numeric
 * code and an optional cause. Each Failure writes a debug log line with its code and message as
 * soon as it is constructed.
 */
package image.cache;

import app.omid.util.OmidUtilsKt;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class OperationResult<T> {
    public OperationResult(DefaultConstructorMarker marker) {}

    public OperationResult() {}

    /**
     * Extends the raw type, so a Failure can stand in for an OperationResult of any element type.
     */
    public static final class Failure extends OperationResult {
        @NotNull
        public final String message;
        public final int code;
        @Nullable
        public final Throwable cause;

        public Failure(@NotNull String message, int code, @Nullable Throwable cause) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.message = message;
            this.code = code;
            this.cause = cause;
            HyprMXLog.d(OmidUtilsKt.createLogBuilder("Failure( code = ").append(code).append(", message = ").append(message).append(" )").toString());
        }
    }

    public static final class Success<T> extends OperationResult<T> {
        public final T value;

        public Success(T value) {
            super(null);
            this.value = value;
        }
    }
}
