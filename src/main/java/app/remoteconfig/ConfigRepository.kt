/*
 * Holds the context, network manager, settings and analytics config that the fetch mappers read,
 * plus one device-info serializer built from the context. Its companion builds the single-entry
 * parameter map that starts a request.
 */
package app.remoteconfig

import android.content.Context
import app.config.analytics.AnalyticsConfig
import config.settings.ConfigSettings
import app.network.NetworkConnectionChecker
import app.network.NetworkManager
import app.network.device.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.Single

internal class ConfigRepository(
    val context: Context,
    val connectionManager: NetworkManager,
    val settings: ConfigSettings,
    val logger: AnalyticsConfig
) : NetworkConnectionChecker(context, connectionManager) {

    companion object {
        @JvmStatic
        fun actionSingle(repository: ConfigRepository, action: String): Single<Map<String, String>> {
            // Each call builds a new mutable map, so no two requests share it; for example, action
            // "config" yields {action=config}.
            val data = mutableMapOf<String, String>()
            data["action"] = action
            return Single.just(data)
        }
    }

    /**
     * Built once per repository; both fetch mappers pass this same instance to every
     * ConfigRequestClient they build.
     */
    val deviceInfo = DeviceInfoSerializer(DeviceInfo(context))
    var lastFetchTime = 0L

}
