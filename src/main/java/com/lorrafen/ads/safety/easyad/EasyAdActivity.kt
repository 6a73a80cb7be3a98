/*
 * Shows a cross-promo ad from an AdCloseListenerHolder full screen, with a gray SafetyOverlayView
 * layered on top. Touches on both the ad view and the overlay pass through a ClickRegionFilter
 * built from four corner regions. If there is no holder at creation, the activity finishes at
 * once. On destroy it tells the holder's listener the ad closed and drops it, and it ignores back
 * presses.
 */
package com.lorrafen.ads.safety.easyad

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.safety.ui.AdCloseListenerHolder
import app.safety.ui.SafetyOverlayView
import ads.tracking.wrapping.AreaRegion
import ads.tracking.wrapping.ClickRegionFilter
import com.lorrafen.sort.puzzle.R

internal class EasyAdActivity : AppCompatActivity() {

    private var shouldFinish: Boolean = false
    private var promoAd: AdCloseListenerHolder? = null

    /**
     * Four corner regions, (0,0), (1,0), (0,1) and (1,1), each sized by the same dimension
     * resource; the second set is empty.
     */
    private val closeActionHandler = ClickRegionFilter(
        this,
        setOf(
            AreaRegion.CornerRegion(0, 0, R.dimen.eb_cross_promo_close_action_size),
            AreaRegion.CornerRegion(1, 0, R.dimen.eb_cross_promo_close_action_size),
            AreaRegion.CornerRegion(0, 1, R.dimen.eb_cross_promo_close_action_size),
            AreaRegion.CornerRegion(1, 1, R.dimen.eb_cross_promo_close_action_size)
        ),
        emptySet()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and theme are set before super.onCreate so they apply to the window it
        // creates.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)

        // Without a holder there is nothing to inflate, so it returns before touching the window.
        if (promoAd == null) {
            finish()
            return
        }

        // The cutout mode field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // The non-null assertion relies on the check above.
        val adView = promoAd!!.inflate(this)
        val overlay = adView.buildOverlayView(this)

        setContentView(adView, adView.layoutParams)
        // Added after the ad view with MATCH_PARENT in both directions, so it sits on top of it.
        addContentView(overlay, FrameLayout.LayoutParams(-1, -1))
        // Posted so the listener and redraw run after the ad view is attached.
        adView.post {
            adView.setOnTouchListener { _, event ->
                return@setOnTouchListener closeActionHandler.filterClickEvent(event)
            }
            overlay.invalidate()
        }
    }

    private fun View.buildOverlayView(context: Context): View {
        val overlayPaint = Paint().apply {
            color = Color.GRAY
            style = Paint.Style.FILL
        }

        return SafetyOverlayView(this@EasyAdActivity, overlayPaint, context).apply {
            // Takes the ad view's width and height as they are when this runs.
            layoutParams = ViewGroup.LayoutParams(width, height)

            setOnTouchListener { _, event ->
                return@setOnTouchListener closeActionHandler.filterClickEvent(event)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is called once and then cleared, so it cannot fire again before the holder
        // is dropped.
        promoAd.let {
            if (it == null) {
                return@let
            }
            it.listener?.onAdClosed()
            it.listener = null
        }
        promoAd = null
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (promoAd == null) {
            return
        }
        if (hasFocus) {
            shouldFinish = true
        }
    }

    @Suppress("EmptyFunctionBlock")
    override fun onBackPressed() {
        /*Ignore back press*/
    }
}
