/*
 * Reads adapter settings from a string map of server extras.
 */
package com.mopub.mobileads.yandex.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class ExtrasParser {

    @Nullable
    public static String getBlockId(@NonNull final Map<String, String> extras) {
        return extras.get("blockID");
    }

    /**
     * Only a case-insensitive "true" enables in-app links; a missing key gives null, which
     * Boolean.parseBoolean treats as false.
     */
    public static boolean shouldOpenLinksInApp(@NonNull final Map<String, String> extras) {
        return Boolean.parseBoolean(extras.get("openLinksInApp"));
    }

}
