/*
 * Fills a Banner.Builder with an id, a size, an API set and MIME types derived from the
 * PrebidRequest's ad formats. It is the builder callback that BannerProvider.buildBanner uses.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Banner;
import com.smaato.sdk.ub.util.MimeTypeUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BannerRequestFiller implements Consumer<Banner.Builder> {

    public final String bannerId;
    public final Size size;
    public final PrebidRequest request;

    public BannerRequestFiller(final String bannerId, final Size size, final PrebidRequest request) {
        this.bannerId = bannerId;
        this.size = size;
        this.request = request;
    }

    @Override
    public final void accept(final Banner.Builder banner) {
        banner.id = bannerId;
        banner.w = size.width;
        banner.h = size.height;
        // API values 6 and 7 are sent only when rich media is among the requested formats.
        // Otherwise the set is empty.
        banner.api = request.adFormats.contains(AdFormat.RICH_MEDIA) ? Collections.unmodifiableSet(Sets.of(6, 7)) : Collections.emptySet();
        // This copy keeps removing VIDEO from altering request.adFormats, so banner MIME types
        // come only from the non-video formats. For example, {STATIC_IMAGE, VIDEO} yields the MIME
        // types for {STATIC_IMAGE}.
        final Set<AdFormat> adFormats = new HashSet<>(request.adFormats);
        adFormats.remove(AdFormat.VIDEO);
        banner.mimes = Lists.toImmutableList(MimeTypeUtils.getSupportedMimeTypes(adFormats));
    }
}
