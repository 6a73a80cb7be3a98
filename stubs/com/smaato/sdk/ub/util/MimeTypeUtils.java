// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the MIME types that each ad format can show.
package com.smaato.sdk.ub.util;

import com.smaato.sdk.core.ad.AdFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MimeTypeUtils {

    public static Set<String> getSupportedMimeTypes(AdFormat adFormat) {
        return getSupportedMimeTypes(Collections.singleton(adFormat));
    }

    public static Set<String> getSupportedMimeTypes(Collection<AdFormat> adFormats) {
        Set<String> mimeTypes = new LinkedHashSet<>();
        for (AdFormat adFormat : adFormats) {
            switch (adFormat) {
                case STATIC_IMAGE:
                    Collections.addAll(mimeTypes, "image/png", "image/jpeg", "image/gif");
                    break;
                case RICH_MEDIA:
                    mimeTypes.add("text/html");
                    break;
                case VIDEO:
                    Collections.addAll(mimeTypes, "video/mp4", "video/3gpp");
                    break;
                default:
                    break;
            }
        }
        return mimeTypes;
    }
}
