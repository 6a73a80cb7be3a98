/*
 * Logger singleton for open-ad code, built on AbstractLogger with fixed arguments.
 */
package app.openad.analytics

import app.logging.AbstractLogger

internal object OpenAdLogger : AbstractLogger("AcmeOpenAd", "com.acme.ads.openad")
