/*
 * Stored running revenue total and last send time in milliseconds.
 */
package ads.revenue

import com.f2prateek.rx.preferences2.Preference

interface RevenueSettings {
    val revenuePref: Preference<Double>
    val sentTimePref: Preference<Long>
}
