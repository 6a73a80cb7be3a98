/*
 * Empty abstract base that PrimaryCloseClickNetworkExtractor and
 * SecondaryCloseClickNetworkExtractor extend; it declares no members.
 */
package ads.filter.network

abstract class CloseClickNetworkExtractorBase
