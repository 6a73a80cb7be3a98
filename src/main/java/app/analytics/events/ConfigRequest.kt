/*
 * Carries the network manager, app version and settings a config download needs, on top of
 * NetworkConnectionChecker.
 */
package app.analytics.events

import android.content.Context
import app.network.NetworkConnectionChecker
import app.network.NetworkManager

internal class ConfigRequest(
    context: Context,
    val network: NetworkManager,
    val appVersion: String,
    val settings: ConfigSettings
) : NetworkConnectionChecker(context, network)
