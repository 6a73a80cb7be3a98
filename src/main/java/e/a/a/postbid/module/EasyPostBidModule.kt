/*
 * Logger for this module, tagged EasyPostBid under its own namespace.
 */
package e.a.a.postbid.module

import app.logging.AbstractLogger

internal object EasyPostBidModule : AbstractLogger(
    tag = "EasyPostBid",
    loggerNamespace = "com.example.ads.postbid",
)
