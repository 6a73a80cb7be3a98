/*
 * Enablement, initialization state and network settings of one post-bid provider.
 */
package e.a.a.postbid.provider

import ads.session.AdNetwork

interface PostBidProvider {
    val isEnabled: Boolean
    val isInitialized: Boolean
    val settings: AdNetwork
}
