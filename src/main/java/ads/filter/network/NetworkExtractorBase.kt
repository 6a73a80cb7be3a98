/*
 * Empty abstract base that PrimaryNetworkExtractor and SecondaryNetworkExtractor extend; it
 * declares no members.
 */
package ads.filter.network

abstract class NetworkExtractorBase
