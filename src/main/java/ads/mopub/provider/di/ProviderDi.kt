/*
 * Calendar-providing dependency set that also exposes a second CalendarProvider as loggerDi.
 */
package ads.mopub.provider.di

import ads.nativeads.services.di.CalendarProvider

interface ProviderDi : CalendarProvider {
    val loggerDi: CalendarProvider
}
