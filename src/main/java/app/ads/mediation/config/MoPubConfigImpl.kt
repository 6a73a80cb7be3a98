package app.ads.mediation.config

import app.ads.AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import app.ads.mediation.mopub.config.MoPubMediatorConfig

data class MoPubConfigImpl(
    override val bannerAttemptTimeoutMillis: Long,
    override val interAttemptTimeoutMillis: Long,
    override val rewardedAttemptTimeoutMillis: Long,
    override val nativeAdAttemptTimeoutMillis: Long,
    val disabledPartners: Set<AdNetwork>,
    override val mediatorConfig: MoPubMediatorConfig
) : MoPubConfig {
    /**
     * This configuration always reports the MoPub network.
     */
    override val settings get() = AdNetwork.MOPUB

    /**
     * Only SDK bidding can show; hybrid and server-to-server always return false, and SDK then
     * depends on whether the mediator config enables this ad format.
     */
    override fun canShow(adType: AdFormat, adProvider: BidType): Boolean {
        return when (adProvider) {
            BidType.HYBRID -> false
            BidType.SDK -> mediatorConfig.isAdTypeEnabled(adType)
            BidType.S2S -> false
        }
    }

    /**
     * A partner is enabled unless it is in disabledPartners, so an empty set enables every
     * partner.
     */
    override fun isPartnerEnabled(adNetwork: AdNetwork): Boolean {
        return !disabledPartners.contains(adNetwork)
    }
}
