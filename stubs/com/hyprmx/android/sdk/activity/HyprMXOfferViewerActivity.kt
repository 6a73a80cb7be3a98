// Stand-in for the offer SDK's offer viewer activity (the outside offer SDK is not rebuilt here): shows the viewer controller of the offer that the presentation controller handed on.
package com.hyprmx.android.sdk.activity

import ad.requirements.OfferAd
import ad.requirements.WebTrafficAd
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ad.controller.AdSession

open class HyprMXOfferViewerActivity : FragmentActivity() {
    /** The viewer controller of the offer on screen. */
    var controller: HyprMXBaseViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = AdSession.controller?.applicationModule as? app.storage.core.AdSession
        controller = when (session?.ad) {
            is WebTrafficAd -> HyprMXWebTrafficViewController(this, session)
            is OfferAd -> if (session.ad.type == "vast") HyprMXVastViewController(this, session) else null
            else -> null
        }
        controller?.let { setContentView(it.view) } ?: finish()
    }
}
