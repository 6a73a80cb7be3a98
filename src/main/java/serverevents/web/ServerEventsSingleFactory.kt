/*
 * Runs after the connectivity check: each call builds a fresh dependency bundle and wraps a new
 * loader in a Single.
 */
package serverevents.web

import io.reactivex.Single
import io.reactivex.functions.Function
import serverevents.web.dto.ServerEventsDto

internal class ServerEventsSingleFactory(private val service: ServerEventsService) : Function<Boolean, Single<ServerEventsDto>> {

    /**
     * The Boolean is never read.
     */
    override fun apply(it: Boolean): Single<ServerEventsDto> {
        val deps = ServerEventsDependencies(service.client, service.deviceInfo)
        return Single.create(ServerEventsLoader(deps))
    }

}
