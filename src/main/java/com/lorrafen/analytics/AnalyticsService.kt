/*
 * Source-retained annotation that groups string identifiers for analytics services as compile-time
 * constants on its companion.
 */
package com.lorrafen.analytics

import androidx.annotation.Keep

@Keep
@Retention(AnnotationRetention.SOURCE)
annotation class AnalyticsService {
    companion object {
        const val ADJUST = "adjust"
        const val FACEBOOK = "facebook"
        const val FIREBASE = "firebase"
        const val ETS = "ets"
        const val CUSTOM = "custom"
    }
}
