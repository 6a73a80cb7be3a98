// Stand-in for the offer SDK's web-traffic viewer controller (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity

import android.webkit.WebView
import app.ad.controller.TrackingWebViewClient
import app.tracking.ViewabilityEntry
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ReceiveChannel

open class HyprMXWebTrafficViewController(val trampolineChannel: ReceiveChannel<ViewabilityEntry>, v: WebView) :
    HyprMXBaseViewController(v), TrackingWebViewClient.NavigationTag, CoroutineScope by MainScope() {
    var isPageClosed = false

    /** Set while the offer page must lose the app's script interface once it navigates over plain http. */
    @JvmField
    var U = false

    open fun handleTrampoline(entry: ViewabilityEntry) {}

    open suspend fun closeAd(action: AdClosedAction) {}
}
