/*
 * Device and app details read by event enrichers and the event sender.
 */
package analytics.ets.common

internal interface DeviceInfoProvider {

    fun appVersionRaw(): String

    /**
     * Null makes DefaultEventSender return 1 without sending.
     */
    fun deviceUuid(): String?

    fun osName(): String

    fun osVersion(): String

    fun timeZone(): String

    fun appVersion(): String

    fun locale(): String
}
