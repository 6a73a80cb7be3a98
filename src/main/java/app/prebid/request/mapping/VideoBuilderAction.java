/*
 * Fills a Video.Builder for a bid request. The size and extension map come from the constructor
 * and the skip values from the VideoConfig. Every other field is a constant, the same for each
 * video built this way.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.Video;
import com.smaato.sdk.ub.util.MimeTypeUtils;

import java.util.Collections;
import java.util.Map;

public final class VideoBuilderAction implements Consumer<Video.Builder> {

    public final VideoConfig config;
    public final AdDimension dimension;
    public final Map<String, Object> extensions;

    public VideoBuilderAction(
            final VideoConfig config,
            final AdDimension dimension,
            final Map<String, Object> extensions) {
        this.config = config;
        this.dimension = dimension;
        this.extensions = extensions;
    }

    @Override
    public final void accept(final Video.Builder video) {
        video.w = dimension.getWidth();
        video.h = dimension.getHeight();
        // The zero start delay, allowed boxing and linearity 1 are fixed. Only skip and skipmin
        // vary with the config.
        video.startdelay = 0;
        video.boxingallowed = 1;
        video.skip = config.getSkipDelay();
        video.skipmin = config.getSkipMinDuration();
        video.linearity = 1;
        // Playback methods are sent as an empty set, while protocols and api each hold one fixed
        // value.
        video.playbackmethod = Collections.emptySet();
        video.protocols = Collections.singleton(11);
        // Durations are bounded to 5 through 30. MIME types come from the video format alone,
        // independent of the request's other formats.
        video.minduration = 5;
        video.maxduration = 30;
        video.mimes = Lists.toImmutableList(MimeTypeUtils.getSupportedMimeTypes(AdFormat.VIDEO));
        video.ext = extensions;
        video.api = Collections.singleton(7);
    }
}
