/*
 * Bundles six extractor instances, each defaulting to a fresh one, so callers can pass in
 * replacements. Properties named Interstitial hold Primary extractors, which read the inter
 * fields. Properties named Rewarded hold Secondary extractors, which read the rewarded fields.
 */
package ads.filter.network

class NetworkMappers(
    val closeClickIgnoredInterstitialConfigMapper: PrimaryCloseClickNetworkExtractor = PrimaryCloseClickNetworkExtractor(),
    val closeClickIgnoredRewardedConfigMapper: SecondaryCloseClickNetworkExtractor = SecondaryCloseClickNetworkExtractor(),
    val clickThroughIgnoredInterstitialConfigMapper: PrimaryClickThroughNetworkExtractor = PrimaryClickThroughNetworkExtractor(),
    val clickThroughIgnoredRewardedConfigMapper: SecondaryClickThroughNetworkExtractor = SecondaryClickThroughNetworkExtractor(),
    val telroTecInterstitialConfigMapper: PrimaryNetworkExtractor = PrimaryNetworkExtractor(),
    val telroTecRewardedConfigMapper: SecondaryNetworkExtractor = SecondaryNetworkExtractor()
)
