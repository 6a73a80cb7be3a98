/*
 * Reads the IronSource application key from manifest metadata and wraps it as a one-entry network
 * configuration map under "applicationKey".
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;

import ads.core.EasyAdsModule;
import app.util.AppUtilsKt;

import java.util.Collections;
import java.util.Map;

public final class IronSourceRouter {

    public static Map<String, String> createNetworkConfiguration(Context context) {
        // The singleton map cannot be modified.
        return Collections.singletonMap("applicationKey", getAppIdFromManifest(context));
    }

    public static String getAppIdFromManifest(Context context) {
        String value = AppUtilsKt.getMetaData(context, "com.lorrafen.IronSourceAppKey");

        if (TextUtils.isEmpty(value)) {
            // Only touches the module instance; nothing is reported.
            EasyAdsModule module = EasyAdsModule.INSTANCE;
        }

        // An empty or missing value is returned unchanged, so callers must check it themselves.
        return value;
    }
}
