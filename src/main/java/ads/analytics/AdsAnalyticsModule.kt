/*
 * Shared logger object with a fixed tag; the ads trackers call its d and w methods.
 */
package ads.analytics

import app.logging.AbstractLogger

internal object AdsAnalyticsModule : AbstractLogger(
    "AdsAnalytics",
    "com.lorrafen.ads.analytics"
)
