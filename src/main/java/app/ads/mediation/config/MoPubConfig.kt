/*
 * Per-format attempt timeouts, the mediator config and a per-network switch, added to the general
 * ads controller.
 */
package app.ads.mediation.config

import ads.session.AdNetwork
import e.a.a.config.AdsController
import app.ads.mediation.mopub.config.MoPubMediatorConfig

interface MoPubConfig : AdsController {

    val nativeAdAttemptTimeoutMillis: Long

    val mediatorConfig: MoPubMediatorConfig

    val bannerAttemptTimeoutMillis: Long

    val rewardedAttemptTimeoutMillis: Long

    val interAttemptTimeoutMillis: Long

    fun isPartnerEnabled(adNetwork: AdNetwork): Boolean

}
