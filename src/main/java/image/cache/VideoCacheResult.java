/*
 * Outcome of caching a video: a failure says whether the cached asset should be deleted, and a
 * success records whether it is playable and a length.
 */
package image.cache;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VideoCacheResult {
    public VideoCacheResult(DefaultConstructorMarker marker) {}

    public VideoCacheResult() {}

    public static final class VideoCacheFailure extends VideoCacheResult {
        public final boolean shouldDeleteAsset;

        public VideoCacheFailure() {
            this(false, 1);
        }

        public VideoCacheFailure(boolean enabled) {
            super(null);
            this.shouldDeleteAsset = enabled;
        }

        /**
         * Bit 1 of mask forces shouldDeleteAsset to false whatever enabled is; the no-argument
         * constructor passes false and 1, so it also yields false.
         */
        public VideoCacheFailure(boolean enabled, int mask) {
            this((mask & 1) != 0 ? false : enabled);
        }
    }

    public static final class VideoCacheSuccess extends VideoCacheResult {
        public final boolean isPlayable;
        public final long length;

        /**
         * The second argument, named timeoutMillis, is stored as length.
         */
        public VideoCacheSuccess(boolean enabled, long timeoutMillis) {
            super(null);
            this.isPlayable = enabled;
            this.length = timeoutMillis;
        }
    }
}
