package sdk.initialization;

import org.jetbrains.annotations.NotNull;

import w.q.c.j;

/**
 * Result of a core update: either the new core script or a failure.
 */
public abstract class CoreUpdateState {
    public CoreUpdateState() {
    }

    public static final class Updated extends CoreUpdateState {
        @NotNull
        public final String newCoreJs;

        public Updated(@NotNull String newCoreJS) {
            super();
            j.f(newCoreJS, "newCoreJS");
            this.newCoreJs = newCoreJS;
        }
    }

    public static final class UpdateFailed extends CoreUpdateState {
        /**
         * The error text is checked for null but not kept.
         */
        public UpdateFailed(@NotNull String error) {
            super();
            j.f(error, "error");
        }
    }
}
