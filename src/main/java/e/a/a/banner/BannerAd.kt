package e.a.a.banner

import io.reactivex.Observable
import ad.impression.ImpressionData2

/**
 * Main interface for banner ad implementations.
 */
internal interface BannerAd {

    /**
     * Check if ad is currently shown or clicked.
     *
     * @return True if ad is shown or clicked.
     */
    fun isLoaded(): Boolean

    /**
     * Get stream of states associated with [BannerAd].
     *
     * @return [Observable] of [Int] states.
     */
    fun getStates(): Observable<Int>

    /**
     * Display this ad.
     *
     * @return Ad show status.
     */
    fun show(): Boolean

    /**
     * Get current ad impression data.
     *
     * @return [ImpressionData2] instance.
     */
    fun getImpressionData(): ImpressionData2

    /**
     * Destroy and clear ad.
     */
    fun destroy()
}
