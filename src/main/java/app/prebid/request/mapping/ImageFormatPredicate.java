/*
 * Accepts only the image-capable ad formats, rich media and static image. Any other format, and
 * null, yields false.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.fi.Predicate;

public final class ImageFormatPredicate implements Predicate<AdFormat> {

    public static final ImageFormatPredicate INSTANCE = new ImageFormatPredicate();

    @Override
    public final boolean test(AdFormat adFormat) {
        return adFormat == AdFormat.RICH_MEDIA || adFormat == AdFormat.STATIC_IMAGE;
    }
}
