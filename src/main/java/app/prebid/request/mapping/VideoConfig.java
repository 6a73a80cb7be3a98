/*
 * Abstract source of video settings. Subclasses decide the skip delay, the minimum skip duration
 * and whether the ad is rewarded. buildVideo combines those with the fullscreen dimension into a
 * Video through VideoBuilderAction.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.ub.prebid.api.model.request.Video;
import com.smaato.sdk.ub.util.OpenRTBUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class VideoConfig {
    /**
     * Its buildVideo returns null, so callers must handle a missing video. Its own buildVideo
     * never reads its zero skip values.
     */
    public static final VideoConfig DEFAULT = new VideoConfig(false) {
        @Override
        public final int getSkipDelay() {
            return 0;
        }

        @Override
        public final int getSkipMinDuration() {
            return 0;
        }

        @Override
        public final boolean isRewarded() {
            return false;
        }

        @Override
        public final Video buildVideo() {
            return null;
        }
    };

    public final boolean fullscreen;

    public VideoConfig(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public abstract int getSkipDelay();

    public abstract int getSkipMinDuration();

    public abstract boolean isRewarded();

    public Video buildVideo() {
        // Only the fullscreen flag decides the video size, and no request data is used.
        final AdDimension dimension = OpenRTBUtils.specifyFullscreenAdDimension(fullscreen);
        final Map<String, Object> ext = new HashMap<>();
        // The extension map carries rewarded as 1 or 0. For example, SkippableVideoConfig yields
        // {rewarded=0}.
        ext.put("rewarded", isRewarded() ? 1 : 0);
        return Video.buildWith(new VideoBuilderAction(this, dimension, ext));
    }
}
