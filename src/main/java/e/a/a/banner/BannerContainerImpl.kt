/*
 * Creates a full-width FrameLayout of the given height, pinned by gravity to the top or bottom of
 * the parent, and adds it to the parent at construction. Banner views are then added to and
 * removed from this inner layout, and destroy detaches the inner layout from the parent.
 */
package e.a.a.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams

internal class BannerContainerImpl(
    private val frameLayout: FrameLayout,
    private val height: Int,
    private val margin: Int,
    override val bannerPosition: BannerPosition
) : BannerContainer {

    private val layout: FrameLayout = FrameLayout(frameLayout.context).apply {
        layoutParams = LayoutParams(MATCH_PARENT, this@BannerContainerImpl.height, bannerPosition.gravity).apply {
            // The margin goes only on the edge the banner sits against: the top edge for TOP and
            // the bottom edge for BOTTOM.
            setMargins(
                0,
                if (bannerPosition == BannerPosition.TOP) margin else 0,
                0,
                if (bannerPosition == BannerPosition.BOTTOM) margin else 0,
            )
        }
    }.also(frameLayout::addView)

    override val context: Context
        get() = frameLayout.context

    override fun addView(view: View) {
        view.visibility = View.GONE

        layout.addView(view, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, bannerPosition.gravity))
    }

    override fun removeView(view: View) {
        layout.removeView(view)
    }

    override fun destroy() {
        frameLayout.removeView(layout)
    }
}
