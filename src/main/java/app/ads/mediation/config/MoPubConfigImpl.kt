package app.ads.mediation.config

import ads.session.AdType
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
    override fun getSettings() = AdNetwork.MOPUB

    /**
     * Only the mediator can show; pre-bid and post-bid always return false, and the mediator then
     * depends on whether the mediator config enables this ad format.
     */
    override fun canShow(adType: AdType, adProvider: BidType): Boolean {
        return when (adProvider) {
            BidType.PREBID -> false
            BidType.MEDIATOR -> mediatorConfig.isEnabled(adType)
            BidType.POSTBID -> false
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
