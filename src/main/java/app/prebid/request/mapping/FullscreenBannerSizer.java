/*
 * Banner provider whose size ignores the request and depends only on the fullscreen flag, through
 * OpenRTBUtils.specifyFullscreenAdDimension.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class FullscreenBannerSizer extends BannerProvider {

    /**
     * Fixed at construction and passed to OpenRTBUtils on every getBannerSize call.
     */
    public final boolean fullscreen;

    public FullscreenBannerSizer(final boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public final Size getBannerSize(PrebidRequest request) {
        AdDimension adDimension = OpenRTBUtils.specifyFullscreenAdDimension(fullscreen);
        return new Size(adDimension.getWidth(), adDimension.getHeight());
    }
}
