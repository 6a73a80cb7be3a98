package app.admob.openad.di

import android.content.Context
import app.ads.openad.di.ProviderDi
import app.ads.openad.logger.analytics.AnalyticsTracker

/**
 * Passes context and analytics straight through from the wrapped providerDi.
 */
class AdMobOpenAdDi(val providerDi: ProviderDi) : ProviderDi {

    override val context: Context
        get() = providerDi.context

    override val analytics: AnalyticsTracker
        get() = providerDi.analytics
}
