/*
 * One shared insets listener for every close button. When the insets include a display cutout, its
 * safe insets replace all four margins of the view. With no cutout, the margins stay as they were.
 */
package app.closeclick

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies the display cutout safe insets as margins to the passed view.
 */
object InsetsMarginListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.displayCutout?.let { cutout ->
            val params: FrameLayout.LayoutParams =
                view.layoutParams as FrameLayout.LayoutParams
            params.setMargins(
                cutout.safeInsetLeft,
                cutout.safeInsetTop,
                cutout.safeInsetRight,
                cutout.safeInsetBottom
            )
            view.layoutParams = params
        }

        // Returns the insets unchanged so they are not marked consumed.
        return insets
    }
}
