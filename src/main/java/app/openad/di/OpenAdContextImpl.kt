/*
 * Wraps a Context and delegates AnalyticsTracker to loggerDi, so analytics and commonInfo come
 * from it.
 */
package app.openad.di

import android.content.Context
import app.openad.logging.di.AnalyticsTracker
import app.util.lazy.TimeProvider

internal class OpenAdContextImpl(
    override val context: Context,
    val calendar: TimeProvider,
    override val loggerDi: AnalyticsTracker,
) : ProviderDi, AnalyticsTracker by loggerDi
