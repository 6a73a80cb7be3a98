// Stand-in for the offer SDK's web-traffic viewer controller (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity

import app.tracking.ViewabilityEntry
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlinx.coroutines.channels.ReceiveChannel

open class HyprMXWebTrafficViewController(val trampolineChannel: ReceiveChannel<ViewabilityEntry>) {
    var isPageClosed = false

    open fun handleTrampoline(entry: ViewabilityEntry) {}

    open suspend fun closeAd(action: AdClosedAction) {}
}
