/*
 * Supplies a TimeProvider under the name calendar.
 */
package ads.nativeads.services.di

import app.util.lazy.TimeProvider

interface CalendarProvider {
    val calendar: TimeProvider
}
