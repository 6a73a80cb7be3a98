/*
 * Returns the extensions held by the given Creative; a null creative throws NullPointerException.
 */
package com.yandex.mobile.ads.video.models.ad;

public class CreativeExtensionsProvider {
    public CreativeExtensions getCreativeExtensions(final Creative creative) {
        return creative.getCreativeExtensions();
    }
}
