// Stand-in for the offer SDK's viewer controller base (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity

import android.view.View
import android.webkit.WebView

/** v is the viewer's web view. */
open class HyprMXBaseViewController(@JvmField val v: WebView) {
    /** f: the viewer's page timer [z] is running, and a finished page stops it. */
    @JvmField
    var f = false

    @JvmField
    var z: PageTimer = PageTimer { f = false }

    fun interface PageTimer {
        fun e()
    }

    /** The view the viewer activity shows. */
    open val view: View get() = v

    /** Hides the viewer's new window (an opened app or a closed page: [closed]) and shows the offer again. */
    open fun C(closed: Boolean) {}
}
