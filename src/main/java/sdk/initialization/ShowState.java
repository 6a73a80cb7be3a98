/*
 * Show states: Dismissed and Closed are field-less shared instances, and Shown holds the
 * SdkController it was created with.
 */
package sdk.initialization;

import org.jetbrains.annotations.NotNull;

import app.storage.core.SdkController;

import kotlin.jvm.internal.Intrinsics;

public abstract class ShowState {
    public ShowState() {
    }

    public static final class Dismissed extends ShowState {
        /**
         * One instance for all uses, so a state can be tested with == against Dismissed.instance
         * or Closed.instance.
         */
        public static final Dismissed instance = new Dismissed();
    }

    public static final class Closed extends ShowState {
        public static final Closed instance = new Closed();
    }

    public static final class Shown extends ShowState {
        @NotNull
        public final SdkController hyprMxController;

        public Shown(@NotNull SdkController hyprMXController) {
            super();
            Intrinsics.checkParameterIsNotNull(hyprMXController, "hyprMXController");
            this.hyprMxController = hyprMXController;
        }
    }
}
