/*
 * Gives one entry point for fetching server events. loadEvents first runs the inherited
 * connectivity check. It then fetches and parses the DTO through ServerEventsSingleFactory and
 * ServerEventsLoader, maps it with MapDtoFunction and reports errors through ErrorLogger.
 */
package serverevents.web

import android.content.Context
import app.network.NetworkConnectionChecker
import app.network.NetworkManager
import app.event.AnalyticsEvent
import app.network.device.DeviceInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import serverevents.web.dto.ServerEventsDto

/**
 * deviceInfo and client stay public because ServerEventsSingleFactory reads both for each request.
 */
internal class ServerEventsService(context: Context, connectionManager: NetworkManager,
                                   val deviceInfo: DeviceInfo = DeviceInfo(context),
                                   val responseMapper: ServerEventsMapper = ServerEventsMapper()) :
        NetworkConnectionChecker(context, connectionManager) {

    /**
     * A separate client built from the shared one's settings.
     */
    val client: OkHttpClient = connectionManager.okHttpClient
            .newBuilder()
            .build()

    /**
     * Fetches the server events on the io scheduler and maps them to analytics events.
     */
    fun loadEvents(): Single<List<AnalyticsEvent>> = checkInternet()
            .flatMap(ServerEventsSingleFactory(this))
            .map(ApplyFunction<ServerEventsDto, List<AnalyticsEvent>>(MapDtoFunction(responseMapper)))
            .doOnError(ErrorLogger)
            .subscribeOn(Schedulers.io())
}
