/*
 * Wraps events in single or batch requests carrying the device UUID and app id, hands them to the
 * ConnectionManager and returns its status code. Without a device UUID, neither method sends
 * anything and both return 1.
 */
package analytics.ets.connection

import analytics.ets.common.DeviceInfoProvider
import e.a.e.a.storage.model.EventDbo

internal class DefaultEventSender(
    private val appId: String,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val connectionManager: ConnectionManager
) : EventSender {

    override fun sendBatch(events: List<EventDbo>): Int {
        val deviceUuid = deviceInfoProvider.deviceUuid()
        return if (deviceUuid != null) {
            // The device UUID fills the request's adid field.
            connectionManager.send(Request.BatchEvent(deviceUuid, appId, events))
        } else {
            // no device id available
            1
        }
    }


    override fun sendSingle(event: EventDbo): Int {
        val deviceUuid = deviceInfoProvider.deviceUuid()
        return if (deviceUuid != null) {
            connectionManager.send(Request.SingleEvent(deviceUuid, appId, event))
        } else {
            // no device id available
            1
        }
    }
}
