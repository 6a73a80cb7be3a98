package app.ads.sdk.init

import android.app.Activity
import android.content.Context
import com.mopub.mobileads.IronSourceRouter
import e.n.e.m0
import io.reactivex.functions.Consumer

/**
 * Fed an Activity by an Rx stream; appContext is used only to read the app id from the manifest.
 */
class SdkInitConsumer(internal val appContext: Context) : Consumer<Any> {

    override fun accept(t: Any) {
        // Any value that is not an Activity throws ClassCastException here and ends the call.
        val activity = t as Activity

        e.m.a.a.I(
            activity,
            IronSourceRouter.getAppIdFromManifest(appContext),
            m0.INTERSTITIAL,
            m0.REWARDED_VIDEO
        )
    }
}
