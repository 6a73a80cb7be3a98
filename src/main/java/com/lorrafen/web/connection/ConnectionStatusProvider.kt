/*
 * Adds the current connection type to every analytics event under the key "connection". The value
 * is first read from NetworkManager at construction. It is then overwritten on each emission of
 * the manager's connection stream, so fillEvent writes the most recent type seen.
 */
package com.lorrafen.web.connection

import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import app.network.NetworkManager

internal class ConnectionStatusProvider(connectionManager: NetworkManager) : EventPropertyProvider {

    private var connectionType: String = connectionManager.networkType

    init {
        // refresh the connection type on every connectivity change
        connectionManager.observeConnection()
            .doOnNext { connectionType = connectionManager.networkType }
            .subscribe()
    }

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.putString("connection", connectionType)
    }
}
