/*
 * Bundles the MoPub ad unit provider, waterfall reporter and starting config with a base
 * dependency set, forwarding all other members, loggerDi included, to providerDi.
 */
package ads.mopub.di.mediator

import ads.mediator.config.MediatorConfig
import ad.impression.waterfall.WaterfallReporter
import app.ads.mediation.mopub.MoPubAdUnitProvider

internal class MediatorProviderDi(
    val moPubMediator: MoPubAdUnitProvider,
    val providerLogger: WaterfallReporter,
    val initialConfig: MediatorConfig,
    val providerDi: InterstitialPostBidProviderDi
) : InterstitialPostBidProviderDi by providerDi
