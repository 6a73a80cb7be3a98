package app.viewcontroller.coroutines

import app.cache.preload.AdCacheStore
import app.presentation.DefaultPresentationController
import app.storage.core.OfferCore
import app.storage.core.SdkController
import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/** Shows a VAST offer as the core does: it commits the offer's state (its VAST) to the cache, then presents it. */
object VastOffer {

    fun show(core: SdkController, vast: String, mediaAssetURL: String): HyprMXVastViewController {
        // The VAST goes under "Ad" beside the media URL; "offer-1" must match the id that the show
        // below asks for.
        core.preloadController.commitVastOffer("""{"mediaAssetURL":"$mediaAssetURL","Ad":$vast}""", "offer-1")
        // Waits until the commit has reached the ad cache, so the show never runs ahead of it.
        OfferCore.waitFor { (core.cacheController as AdCacheStore).getAdCache().containsKey("offer-1") }
        (core.presentationController as DefaultPresentationController)
            .showVastOffer("""{"id":"offer-1","type":"vast"}""", 0, """{"viewing_id":"viewing-1"}""", "")
        return OfferCore.viewer().controller as HyprMXVastViewController
    }
}
