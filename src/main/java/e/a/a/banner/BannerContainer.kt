package e.a.a.banner

import android.content.Context
import android.view.View

/**
 * Holds banner views at one screen position inside a host layout.
 */
internal interface BannerContainer {
    /** Position of container. */
    val bannerPosition: BannerPosition

    /** [Context] of container. */
    val context: Context

    /** Add view to container. */
    fun addView(view: View)

    /** Remove view from container. */
    fun removeView(view: View)

    /** Destroy container. */
    fun destroy()
}
