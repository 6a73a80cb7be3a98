/*
 * Loads the click URL from the intent in a WebView, either full screen with a light theme or as a
 * popup filling the bottom half of the real screen height.
 */
package com.lorrafen.ads.safety.easyad

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.util.resolutionReal
import androidx.appcompat.R

internal class EasyAdBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra counts as not a popup.
        val isPopup = intent.getBooleanExtra("KEY_IS_POPUP", false)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        if (isPopup.not()) {
            // Popups keep the theme from the manifest.
            setTheme(R.style.Theme_AppCompat_Light)
        }
        super.onCreate(savedInstanceState)

        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        if (isPopup) {
            // Example: a real height of 2400 gives 1200; an unknown resolution gives MATCH_PARENT.
            val popupContainerHeight = resolutionReal()?.y?.div(2) ?: LayoutParams.MATCH_PARENT
            webView.layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                popupContainerHeight,
                Gravity.BOTTOM
            )
        }
        setContentView(webView)
        // Touching outside finishes only the non-popup window.
        setFinishOnTouchOutside(isPopup.not())

        // A missing URL loads an empty string.
        val clickUrl = intent.getStringExtra("KEY_CLICK_URL") ?: ""
        webView.loadUrl(clickUrl)
    }
}
