package com.lorrafen.web.connection

import app.core.analytics.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import app.network.NetworkManager
import u.b.a0.e_2

internal class ConnectionStatusProvider(connectionManager: NetworkManager) : EventPropertyProvider {

    /**
     * Seeded from the current network type so events filled before any connectivity change still
     * carry a value.
     */
    private var connectionType: String = connectionManager.networkType

    init {
        // refresh the connection type on every connectivity change
        connectionManager.observeConnection()
            .m(
                e_2<Boolean> { connectionType = connectionManager.networkType },
                u.b.b0.b.a.d,
                u.b.b0.b.a.c,
                u.b.b0.b.a.c
            )
            .F()
    }

    /**
     * Adds the most recently observed connection type under the "connection" key.
     */
    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.put("connection", connectionType)
    }
}
