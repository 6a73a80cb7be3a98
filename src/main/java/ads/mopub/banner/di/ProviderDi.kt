/*
 * Adds access to the wrapped analytics dependencies on top of AnalyticsDependencies.
 */
package ads.mopub.banner.di

import banner.analytics.deps.AnalyticsDependencies

internal interface ProviderDi : AnalyticsDependencies {

    val loggerDi: AnalyticsDependencies

}
