package e.a.a.banner

import android.widget.FrameLayout

/**
 * Provides ability to show banner ad on screen.
 */
interface BannerManager {

    /** Current banner height. */
    val height: Int

    /**
     * Show banner ad on specific [FrameLayout].
     *
     * @param placement [String] banner placement.
     * @param position [BannerPosition] on the screen.
     * @param parentLayout Actual [FrameLayout] or `null`.
     */
    fun show(placement: String, position: BannerPosition, parentLayout: FrameLayout?)

    /**
     * Show banner ad with specific vertical margin.
     *
     * @param placement [String] banner placement.
     * @param position [BannerPosition] on the screen.
     * @param marginByY Vertical margin.
     */
    fun show(placement: String, position: BannerPosition, marginByY: Int)

    /**
     * Enable banner ad.
     */
    fun enableBanner()

    /**
     * Hides the banner; its contract beyond hiding is not documented here.
     */
    fun hideBanner()

    /**
     * Destroy banner ad.
     */
    fun destroyBanner()
}
