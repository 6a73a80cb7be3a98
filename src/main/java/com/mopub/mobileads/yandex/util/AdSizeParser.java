/*
 * Chooses a Yandex AdSize for an ad. It prefers the "adWidth" and "adHeight" server extras, falls
 * back to the width and height MoPub supplies, and returns null when neither source gives both
 * numbers.
 */
package com.mopub.mobileads.yandex.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.mobileads.AdData;
import com.yandex.mobile.ads.AdSize;

import java.util.Map;

public final class AdSizeParser {

    @Nullable
    public static AdSize createAdSize(@NonNull final AdData adData) {
        // Firstly, try to extract a size from the server extras
        final Map<String, String> adExtras = adData.getExtras();
        AdSize adSize = null;

        try {
            final String adWidthString = adExtras.get("adWidth");
            final String adHeightString = adExtras.get("adHeight");
            // A missing key passes null to parseInt, which throws NumberFormatException just as
            // non-numeric text does, so both cases fall through to the MoPub values; for example,
            // adWidth "320" with no adHeight uses the fallback.
            final int adWidth = Integer.parseInt(adWidthString);
            final int adHeight = Integer.parseInt(adHeightString);
            adSize = new AdSize(adWidth, adHeight);

        } catch (final NumberFormatException exception) {
            Log.w("Yandex MoPub Adapter", "Exception during ad size parsing from server extras.");
        }

        if (adSize != null) {
            return adSize;
        }

        // Then, try to extract a size from the values provided by MoPub
        final Integer adWidth = adData.getAdWidth();
        final Integer adHeight = adData.getAdHeight();

        // Both values must be present; a null in either one leaves the result null.
        if (adWidth != null && adHeight != null) {
            adSize = new AdSize(adWidth, adHeight);
        }

        return adSize;
    }

}
