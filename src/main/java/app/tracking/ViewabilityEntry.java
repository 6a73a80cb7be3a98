/*
 * A closed pair of outcomes: TrackingReady carries a viewing config together with completion URL,
 * SDK config and impression strings, while TrackingError marks a failure and keeps no fields from
 * its error argument.
 */
package app.tracking;

import org.jetbrains.annotations.NotNull;

import ad.requirements.ViewingConfig;

public abstract class ViewabilityEntry {

    public static final class TrackingReady extends ViewabilityEntry {

        @NotNull
        public final ViewingConfig trampoline;

        @NotNull
        public final String completionUrl;

        @NotNull
        public final String sdkConfig;

        @NotNull
        public final String impressions;

        /**
         * All four values are stored as given, with no checks.
         */
        public TrackingReady(@NotNull ViewingConfig trampoline, @NotNull String completionUrl, @NotNull String sdkConfig, @NotNull String impressions) {
            this.trampoline = trampoline;
            this.completionUrl = completionUrl;
            this.sdkConfig = sdkConfig;
            this.impressions = impressions;
        }

    }

    public static final class TrackingError extends ViewabilityEntry {

        public TrackingError(@NotNull String error) {
        }

    }
}
