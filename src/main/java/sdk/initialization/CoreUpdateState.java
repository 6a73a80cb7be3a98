/*
 * Result of a core script update: Updated carries the new script text, and UpdateFailed takes an
 * error message.
 */
package sdk.initialization;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoreUpdateState {
    public CoreUpdateState() {
    }

    public static final class Updated extends CoreUpdateState {
        /**
         * Never null, since the constructor rejects a null script before storing it.
         */
        @NotNull
        public final String newCoreJs;

        public Updated(@NotNull String newCoreJS) {
            super();
            Intrinsics.checkParameterIsNotNull(newCoreJS, "newCoreJS");
            this.newCoreJs = newCoreJS;
        }
    }

    public static final class UpdateFailed extends CoreUpdateState {
        public UpdateFailed(@NotNull String error) {
            super();
            Intrinsics.checkParameterIsNotNull(error, "error");
        }
    }
}
