/*
 * Presents the Inneractive wrapper as a post-bid provider. The enabled state follows the banner
 * config's flag and the initialized state follows the SDK, and both are read again on each access.
 */
package app.ads.inneractive.banner

import ads.session.AdNetwork
import app.ads.inneractive.InneractiveWrapper
import e.a.a.postbid.provider.PostBidProvider

internal class InneractiveAdapter(val inneractiveWrapper: InneractiveWrapper) : PostBidProvider {

    override val settings: AdNetwork = AdNetwork.INNERACTIVE_POSTBID

    override val isEnabled: Boolean
        get() = inneractiveWrapper.config.bannerConfig.isEnabled

    override val isInitialized: Boolean
        get() = inneractiveWrapper.isInitialized()
}
