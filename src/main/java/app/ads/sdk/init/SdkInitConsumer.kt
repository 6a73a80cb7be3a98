/*
 * Starts IronSource in demand-only mode for interstitial and rewarded video when an RxJava stream
 * delivers an Activity, reading the app id from the manifest through appContext.
 */
package app.ads.sdk.init

import android.app.Activity
import android.content.Context
import com.mopub.mobileads.IronSourceRouter
import com.ironsource.mediationsdk.IronSource
import io.reactivex.functions.Consumer

class SdkInitConsumer(internal val appContext: Context) : Consumer<Any> {

    override fun accept(t: Any) {
        // Any item that is not an Activity throws ClassCastException.
        val activity = t as Activity

        IronSource.initISDemandOnly(
            activity,
            IronSourceRouter.getAppIdFromManifest(appContext),
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO
        )
    }
}
