/*
 * Banner provider that takes its size from the request's own bannerSize.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.prebid.PrebidRequest;

public final class RequestBannerSizeProvider extends BannerProvider {

    @Override
    public final Size getBannerSize(PrebidRequest request) {
        // Objects.requireNonNull rejects a request without a bannerSize before any dimension is
        // read.
        final UBBannerSize bannerSize = Objects.requireNonNull(request.bannerSize);
        return new Size(bannerSize.adDimension.getWidth(), bannerSize.adDimension.getHeight());
    }
}
