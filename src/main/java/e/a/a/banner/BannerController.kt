package e.a.a.banner

import banner.config.BannerConfig
import ad.impression.CurrentImpressionProvider
import ad.impression.ImpressionStream

/**
 * Provides ability to show/hide banner ad on screen.
 */
internal interface BannerController : BannerManager, CurrentImpressionProvider, ImpressionStream {

    /**
     * Apply actual [BannerConfig].
     *
     * @param bannerConfig Actual [BannerConfig].
     */
    fun setListener(bannerConfig: BannerConfig)
}
