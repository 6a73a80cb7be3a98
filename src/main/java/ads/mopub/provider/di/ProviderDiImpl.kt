/*
 * Adds the Android context, MoPub ad unit provider, waterfall reporter and initial config to a
 * ProviderDi, forwarding all ProviderDi members to providerDi.
 */
package ads.mopub.provider.di

import ad.impression.waterfall.WaterfallReporter
import ads.mediator.config.MediatorConfig
import android.content.Context
import app.ads.mediation.mopub.MoPubAdUnitProvider

internal class ProviderDiImpl(
    val context: Context,
    val moPubMediator: MoPubAdUnitProvider,
    val providerLogger: WaterfallReporter,
    val initialConfig: MediatorConfig,
    val providerDi: ProviderDi
) : ProviderDi by providerDi
