/*
 * Logger singleton that tags the ads module's output as EasyAds.
 */
package ads.core

import app.logging.AbstractLogger

internal object EasyAdsModule : AbstractLogger(
    tag = "EasyAds",
    loggerNamespace = "com.lorrafen.ads"
)
