/*
 * Builds the HyprMX network configuration map. It combines a distributor id, read through
 * getMetaData, with a per-install user id kept in private shared preferences.
 */
package com.mopub.mobileads

import android.content.Context
import android.content.SharedPreferences
import app.util.getMetaData
import ads.core.EasyAdsModule
import java.util.UUID

internal object HyprMxRouter {
    fun createNetworkConfiguration(context: Context): Map<String, String> {
        val distributorId = context.getMetaData("com.lorrafen.HyprMxDistributorId")
        if (distributorId.isNullOrEmpty()) {
            // Only references the ads module; no further handling of a missing distributor id
            EasyAdsModule
        }

        val hyprMxPreferenceName = "hyprmx_prefs"
        val hyprMxPreferenceUserId = "hyprMxUserId"
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(hyprMxPreferenceName, Context.MODE_PRIVATE)

        // A stored id is reused when present. Otherwise a random UUID is generated and saved with
        // apply, which writes asynchronously, so later calls return the same id.
        val userId =
            sharedPreferences.getString(hyprMxPreferenceUserId, null) ?: UUID.randomUUID()
                .toString().also {
                    sharedPreferences.edit().putString(hyprMxPreferenceUserId, it).apply()
                }

        // A null distributor id becomes an empty string, so the map is still built when the
        // metadata is absent.
        return HyprMXConfiguration(
            distributorId = distributorId ?: "",
            userId = userId
        ).toMap()
    }
}
