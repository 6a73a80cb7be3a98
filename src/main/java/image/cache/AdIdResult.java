package image.cache;

import org.jetbrains.annotations.NotNull;

/**
 * Result of looking up the advertising ID: either an ID is available or it is not.
 */
public abstract class AdIdResult {

    /**
     * Returned when there is an Advertising ID available
     */
    public static final class AdIdAvailable extends AdIdResult {

        /**
         * String value of the advertisingId property
         */
        @NotNull
        public final String advertisingId;

        /**
         * limitAdTracking is true if Limit Ad Tracking is enabled for the current user
         */
        public final boolean limitAdTracking;

        /**
         * Both values are stored as given, with no check on the ID's format or emptiness.
         */
        public AdIdAvailable(@NotNull String googleAdId, boolean limitAdTracking) {
            this.advertisingId = googleAdId;
            this.limitAdTracking = limitAdTracking;
        }

    }

    /**
     * Returned when the SDK could not find an advertising id
     */
    public static final class AdIdUnavailable extends AdIdResult {

        /**
         * Singleton instance for use
         */
        public static final AdIdUnavailable instance = new AdIdUnavailable();

        /**
         * The constructor is public, so instances other than the shared one can exist; test for
         * this result by type, not by reference.
         */
        public AdIdUnavailable() {}

    }
}
