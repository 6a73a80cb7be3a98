// Stand-in for the offer SDK's video viewer controller (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity

import android.webkit.WebView
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class HyprMXVastViewController(val webView: WebView, val errorReporter: ClientErrorControllerIf, v: WebView) :
    HyprMXBaseViewController(v), CoroutineScope by MainScope() {
    /** Shows the offer's fallback page instead of the thank-you page. */
    open fun showFallback() {}

    /** Goes on after the thank-you page failed to load. */
    open fun O() {}

    open suspend fun closeAd(action: AdClosedAction) {}
}
