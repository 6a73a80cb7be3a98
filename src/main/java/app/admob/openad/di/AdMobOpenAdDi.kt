/*
 * This wrapper exposes context and analytics by reading through to the wrapped ProviderDi on each
 * access.
 */
package app.admob.openad.di

import android.content.Context
import app.openad.di.ProviderDi
import app.openad.logging.di.AnalyticsTracker

internal class AdMobOpenAdDi(val providerDi: ProviderDi) : ProviderDi {

    override val context: Context
        get() = providerDi.context

    override val loggerDi: AnalyticsTracker
        get() = providerDi.loggerDi
}
