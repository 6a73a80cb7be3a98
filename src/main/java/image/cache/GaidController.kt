package image.cache

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Looks up the device's advertising id. */
interface GaidController {
    suspend fun fetchAdId(context: Context): AdIdResult
}

/** Asks Google Play services off the main thread; any failure gives [AdIdResult.AdIdUnavailable]. */
object GaidControllerImpl : GaidController {
    /**
     * getAdvertisingIdInfo blocks and is refused on the main thread, hence the IO dispatcher.
     */
    override suspend fun fetchAdId(context: Context): AdIdResult = withContext(Dispatchers.IO) {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            AdIdResult.AdIdAvailable(info.id, info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            AdIdResult.AdIdUnavailable.instance
        }
    }
}
