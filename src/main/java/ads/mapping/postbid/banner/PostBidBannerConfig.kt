/*
 * Holds one PostBidBannerMapper, defaulting to a new instance.
 */
package ads.mapping.postbid.banner

class PostBidBannerConfig(val postBidBannerConfigMapper: PostBidBannerMapper = PostBidBannerMapper())
