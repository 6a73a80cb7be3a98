package com.mopub.mobileads

import android.app.Activity
import android.os.Bundle
import android.view.View

/** MoPub's fullscreen ad activity as its SDK opens it for a shown ad (the SDK's stand-in opens none): the ad's plain View. */
class MoPubFullscreenActivity : Activity() {
    /**
     * Only a plain View is set as content; nothing of the ad is drawn.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this))
    }
}
