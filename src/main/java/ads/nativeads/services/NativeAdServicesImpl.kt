/*
 * Exposes analytics, common info and calendar from the given provider, which must be a
 * ServicesHolder or construction throws ClassCastException.
 */
package ads.nativeads.services

import ads.nativeads.services.di.CalendarProvider
import ads.nativeads.services.di.ServicesHolder

internal class NativeAdServicesImpl(di: CalendarProvider) : NativeAdServices {

    val analytics = (di as ServicesHolder).analytics

    val commonInfo = (di as ServicesHolder).commonInfo

    val calendar = (di as ServicesHolder).calendar

}
