// Stand-in for the offer SDK's MRAID viewer controller (the outside offer SDK is not rebuilt here): the members that
// the project's MRAID bridge and its coroutines call; each request is kept where a test can read it.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.webkit.WebView
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.assert_.ThreadAssert
import image.cache.ViewControllerRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** q_3 is the viewer's activity, A its thread check, U the save-image dialog, V the picture URL awaiting permission. */
open class HyprMXMraidViewController(
    @JvmField val q_3: Activity,
    A: ThreadAssert,
    v: WebView = WebView(q_3),
) : HyprMXBaseFullScreenWebViewController(v, A), HyprMXBaseFullScreenWebViewController.a, ViewControllerRef,
    CoroutineScope by MainScope() {

    @JvmField
    var U: AlertDialog? = null

    @JvmField
    var V: String? = null

    /** The requests it was sent, in order. */
    val requests = mutableListOf<String>()

    fun I(): Context = q_3

    /** Saves the picture at the URL. */
    fun Q(url: String) {
        requests.add("storePicture $url")
    }

    /** A page of the ad finished loading. */
    fun N(url: String, b: Boolean) {
        requests.add("pageFinished $url")
    }

    fun onAdClosed(action: AdClosedAction) {
        requests.add("close ${action.value}")
    }

    fun open(url: String) {
        requests.add("open $url")
    }

    fun playVideo(url: String) {
        requests.add("playVideo $url")
    }

    fun createCalendarEvent(params: String) {
        requests.add("createCalendarEvent $params")
    }

    fun setOrientationProperties(forceOrientation: String, allowOrientationChange: Boolean) {
        requests.add("setOrientationProperties $forceOrientation $allowOrientationChange")
    }

    fun useCustomClose(enabled: Boolean) {
        requests.add("useCustomClose $enabled")
    }
}
