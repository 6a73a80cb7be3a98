package ads.screen

import analytics.core.Analytics

/**
 * Holds the Analytics instance used for screen time events.
 */
internal class ScreenTimeLogger(val analytics: Analytics)
