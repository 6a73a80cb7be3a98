/*
 * Writes fixed app and device fields into each event's params bundle. Versions, locale, time zone
 * and OS come from the DeviceInfoProvider, and the connection type comes from ConnectionStatus.
 */
package analytics.ets.common

import analytics.ets.connection.ConnectionStatus
import e.a.e.a.sync.EtsEvent

/**
 * Enriches event with some common device-related info.
 */
internal class DeviceEventEnricher(
    private val connectionStateManager: ConnectionStatus,
    private val deviceInfoProvider: DeviceInfoProvider
) : EventEnricher {

    override fun enrich(event: EtsEvent) {
        event.params.run {
            putString("app_version", deviceInfoProvider.appVersion())
            putString("app_version_raw", deviceInfoProvider.appVersionRaw())
            // The SDK version is a constant here, not read from the provider.
            putString("sdk_version", "1.1.1")
            // In DefaultConnectionManager, adid() returns the network type, which is why it fills
            // connection_type.
            putString("connection_type", connectionStateManager.adid())
            putString("locale", deviceInfoProvider.locale())
            putString("timezone", deviceInfoProvider.timeZone())
            putString("os_name", deviceInfoProvider.osName())
            putString("os_version", deviceInfoProvider.osVersion())
        }
    }
}
