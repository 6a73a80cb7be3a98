/*
 * Override timings that BannerSession uses once its count exceeds switchBarrier.
 */
package banner.config

interface TwoPennyConfig {

    val isEnabled: Boolean
    val timeShowMillis: Long
    val precacheTimeLoadMillis: Long
    val switchBarrier: Int
}
