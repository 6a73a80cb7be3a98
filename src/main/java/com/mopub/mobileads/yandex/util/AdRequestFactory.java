/*
 * Builds Yandex AdRequest objects tagged with adapter metadata. Both public creators funnel into
 * buildRequest, which always adds the network name and adapter version. It adds the MoPub SDK
 * version only when ClientMetadata supplies one, and attaches a location only when one is given.
 */
package com.mopub.mobileads.yandex.util;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.ClientMetadata;
import com.yandex.mobile.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestFactory {

    public AdRequestFactory(@NonNull final ExtrasParser extrasParser) {
        // Do Nothing
    }

    @NonNull
    public static AdRequest createDefaultRequest() {
        return buildRequest(null);
    }

    @NonNull
    public static AdRequest createRequestFromParams(@NonNull final Map<String, Object> adapterParameters) {
        // A "location" value that is absent or not an android Location counts as no location, so a
        // wrong type never causes a ClassCastException.
        final Object potentialLocation = adapterParameters.get("location");
        final Location location = potentialLocation instanceof Location ? (Location) potentialLocation : null;

        return buildRequest(location);
    }

    @NonNull
    public static AdRequest buildRequest(@Nullable final Location location) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("adapter_network_name", "mopub");

        String sdkVersion = null;

        // Any Throwable from ClientMetadata is swallowed so building the request cannot fail here;
        // the SDK version key is then left out.
        try {
            final ClientMetadata instance = ClientMetadata.getInstance();

            if (instance != null) {
                sdkVersion = instance.getSdkVersion();
            }

        } catch (final Throwable ignored) {
            // The SDK version stays unknown
        }

        if (sdkVersion != null) {
            parameters.put("adapter_network_sdk_version", sdkVersion);
        }

        parameters.put("adapter_version", "0.3.0");

        final AdRequest.Builder builder = AdRequest.builder();
        builder.withParameters(parameters);

        if (location != null) {
            builder.withLocation(location);
        }

        return builder.build();
    }

}
