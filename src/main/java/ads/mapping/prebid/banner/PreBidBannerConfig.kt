/*
 * Holds one PreBidBannerMapper, defaulting to a new instance.
 */
package ads.mapping.prebid.banner

class PreBidBannerConfig(
    val preBidBannerMapper: PreBidBannerMapper = PreBidBannerMapper(),
)
