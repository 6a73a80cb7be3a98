package serverevents.web

import android.content.Context
import app.network.NetworkConnectionChecker
import app.network.NetworkManager
import app.network.device.DeviceInfo
import okhttp3.OkHttpClient

internal class ServerEventsService(context: Context, connectionManager: NetworkManager,
                                   val deviceInfo: DeviceInfo = DeviceInfo(context),
                                   val responseMapper: ServerEventsMapper = ServerEventsMapper()) :
        NetworkConnectionChecker(context, connectionManager) {

    /**
     * Derives a separate client from the shared one; it shares the shared client's pool and
     * settings, and can later diverge without affecting it.
     */
    val client: OkHttpClient = connectionManager.okHttpClient
            .newBuilder()
            .build()
}
