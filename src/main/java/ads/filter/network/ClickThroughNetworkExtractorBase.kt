/*
 * Empty abstract base that PrimaryClickThroughNetworkExtractor and
 * SecondaryClickThroughNetworkExtractor extend; it declares no members.
 */
package ads.filter.network

abstract class ClickThroughNetworkExtractorBase
