/*
 * Load progress as four subclasses: Idle as one shared instance, CoreReady with the core script
 * URL and version, Loaded with the placement JSON text, and LoadFailed built from an error
 * message.
 */
package sdk.initialization;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadState {

    public LoadState() {
    }

    public static final class Idle extends LoadState {
        /**
         * Idle has no fields, so a single instance serves all uses and can be compared with ==.
         */
        public static final Idle instance = new Idle();
    }

    public static final class CoreReady extends LoadState {
        @NotNull
        public final String coreJsUrl;
        /**
         * Any int is accepted; the constructor checks only the URL for null.
         */
        public final int coreVersion;

        public CoreReady(@NotNull String coreJSURL, int coreVersion) {
            super();
            Intrinsics.checkParameterIsNotNull(coreJSURL, "coreJSURL");
            this.coreJsUrl = coreJSURL;
            this.coreVersion = coreVersion;
        }
    }

    public static final class LoadFailed extends LoadState {
        public LoadFailed(@NotNull String error) {
            super();
            Intrinsics.checkParameterIsNotNull(error, "error");
        }
    }

    public static final class Loaded extends LoadState {
        @NotNull
        public final String placementJson;

        public Loaded(@NotNull String placementJSON) {
            super();
            Intrinsics.checkParameterIsNotNull(placementJSON, "placementJSON");
            this.placementJson = placementJSON;
        }
    }
}
