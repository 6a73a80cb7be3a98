/*
 * Sends the app's divergent A/B groups to the server. First it waits until the app identity ids
 * are ready, then it checks the connection on the IO scheduler. Next it builds the base "ab_apply"
 * POST params, merges in the prefixed groups and sends a device-info request. The reply goes to
 * the listener, and failures are retried through AbTestErrorHandler.
 */
package abtest

import android.content.Context
import e.a.f.module.AbTestModule
import e.a.identity.AppIdentity
import app.network.NetworkConnectionChecker
import app.network.NetworkManager
import app.network.device.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

internal class AbTestNetworkClient(
    val context: Context,
    val connectionManager: NetworkManager
) : NetworkConnectionChecker(context, connectionManager) {

    /**
     * Serializer for device info requests.
     */
    val serializer: DeviceInfoSerializer = DeviceInfoSerializer(DeviceInfo(context))

    fun sendGroups(groups: Map<String, String>, requestListener: (String) -> Unit) {
        // Each key gets the "ab_" prefix, for example {"color":"red"} becomes {"ab_color":"red"}.
        val params = groups.mapKeys { (key, _) ->
            "ab_$key"
        }

        val ids = AppIdentity.getInstance().waitForIds()
            .doOnComplete(NoOpLogAction)

        // Only the side effects matter, so the result is reduced to a Completable.
        val abRequest = checkInternet()
            .subscribeOn(Schedulers.io())
            .flatMap(ApplyActionMapper(this))
            .doOnSuccess(MapMerger(params))
            .flatMap(ParamsRequestMapper(this))
            .doOnSuccess(ListenerInvoker(requestListener))
            .retryWhen(AbTestErrorHandler())
            .ignoreElement()

        // The ids step must finish before the request starts; the subscription is not kept, so
        // callers cannot cancel it.
        ids.andThen(abRequest)
            .subscribe()
    }

    private object NoOpLogAction : Action {
        override fun run() {
            AbTestModule.d("AB pre-request done")
        }
    }
}
