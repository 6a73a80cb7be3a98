/*
 * Singleton AbstractLogger created once with two fixed string arguments.
 */
package app.consent.ads

import app.logging.AbstractLogger

object AdsConsent : AbstractLogger("AdsConsent", "com.lorrafen.ads.consent")
