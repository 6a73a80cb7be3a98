/*
 * Translates the integer code of a Yandex AdRequestError into a MoPubErrorCode.
 */
package com.mopub.mobileads.yandex.util;

import androidx.annotation.NonNull;

import com.mopub.mobileads.MoPubErrorCode;
import com.yandex.mobile.ads.AdRequestError;

public final class ErrorCodeMapper {

    public static MoPubErrorCode mapErrorCode(@NonNull final AdRequestError adRequestError) {
        final int errorCode = adRequestError.getCode();

        // Codes 1 and 5 both map to INTERNAL_ERROR; any code outside 1 to 5, such as 0 or 6,
        // becomes UNSPECIFIED.
        switch (errorCode) {
            case 2:
                return MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;

            case 3:
                return MoPubErrorCode.NO_CONNECTION;

            case 4:
                return MoPubErrorCode.NO_FILL;

            case 1:
            case 5:
                return MoPubErrorCode.INTERNAL_ERROR;

            default:
                return MoPubErrorCode.UNSPECIFIED;
        }
    }

}
