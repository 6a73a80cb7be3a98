/*
 * Request client whose base URL comes from ApiUrls for the given context; it also carries the
 * device-info serializer that ConfigRequestSource writes into each form body.
 */
package app.remoteconfig

import android.content.Context
import app.network.device.ApiUrls
import com.lorrafen.web.request.RequestBase
import com.lorrafen.web.utils.DeviceInfoSerializer
import okhttp3.OkHttpClient

internal class ConfigRequestClient(
    context: Context,
    client: OkHttpClient,
    val deviceInfoSerializer: DeviceInfoSerializer
) : RequestBase(
    client,
    ApiUrls.getApiUrl(context)
)
