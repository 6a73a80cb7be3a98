// Stand-in for the offer SDK's viewer controller base (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity

import android.webkit.WebView

/** v is the viewer's web view. */
open class HyprMXBaseViewController(@JvmField val v: WebView)
