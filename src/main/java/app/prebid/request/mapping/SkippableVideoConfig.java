/*
 * Non-rewarded video configuration with fixed skip values 1 and 5, which VideoBuilderAction copies
 * into video.skip and video.skipmin.
 */
package app.prebid.request.mapping;

public final class SkippableVideoConfig extends VideoConfig {

    public SkippableVideoConfig(boolean fullscreen) {
        super(fullscreen);
    }

    @Override
    public final int getSkipDelay() {
        return 1;
    }

    @Override
    public final int getSkipMinDuration() {
        return 5;
    }

    @Override
    public final boolean isRewarded() {
        return false;
    }
}
