package app.viewcontroller.coroutines

import app.jsbridge.JsBridge
import app.presentation.DefaultPresentationController
import app.storage.core.OfferCore
import app.storage.core.SdkController
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import org.robolectric.Shadows.shadowOf

/** Shows a web-traffic offer as the core asks for it: the presentation controller starts the viewer activity, which the test then creates. */
class WebTrafficViewer(val core: SdkController = OfferCore.start()) {
    val presentation = core.presentationController as DefaultPresentationController
    val activity: HyprMXOfferViewerActivity
    val controller: HyprMXWebTrafficViewController
    /** The script interface the ad page calls. */
    val page: JsBridge

    init {
        // This starts the viewer activity; OfferCore.viewer() then picks up the activity it
        // launched.
        presentation.showWebtrafficOffer("""{"id":"offer-1","type":"web_traffic"}""", "{}", 0, "{}")
        activity = OfferCore.viewer()
        controller = activity.controller as HyprMXWebTrafficViewController
        // The name must match the one the controller registers on its web view, or the cast finds
        // nothing.
        page = shadowOf(controller.v).getJavascriptInterface("AndroidOfferViewerJavascriptInterface") as JsBridge
    }
}
