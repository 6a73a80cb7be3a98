/*
 * Base for strategies that produce a Banner for a PrebidRequest. Subclasses supply only the size,
 * and buildBanner passes that size, the id and the request to a BannerRequestFiller. EMPTY opts
 * out and returns no banner.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Banner;

public abstract class BannerProvider {

    /**
     * buildBanner here returns null, so callers must handle a missing banner. Its own buildBanner
     * never reads the 0x0 size.
     */
    public static final BannerProvider EMPTY = new BannerProvider() {
        @Override
        public final Banner buildBanner(String bannerId, PrebidRequest request) {
            return null;
        }

        @Override
        public final Size getBannerSize(PrebidRequest request) {
            return new Size(0, 0);
        }
    };

    public Banner buildBanner(final String bannerId, final PrebidRequest request) {
        // The size is resolved before building, so the filler receives a fixed width and height.
        final Size size = getBannerSize(request);
        return Banner.buildWith(new BannerRequestFiller(bannerId, size, request));
    }

    public abstract Size getBannerSize(PrebidRequest request);
}
