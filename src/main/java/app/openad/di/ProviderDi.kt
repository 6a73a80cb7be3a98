/*
 * Gives access to an Android Context and an analytics tracker.
 */
package app.openad.di

import android.content.Context
import app.openad.logging.di.AnalyticsTracker

internal interface ProviderDi {
    val context: Context
    val loggerDi: AnalyticsTracker
}
