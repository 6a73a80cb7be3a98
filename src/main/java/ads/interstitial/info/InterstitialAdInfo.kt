/*
 * Singleton AbstractLogger built with two fixed string identifiers for interstitial ads.
 */
package ads.interstitial.info

import app.logging.AbstractLogger

internal object InterstitialAdInfo : AbstractLogger("SampleInter", "com.sampleco.ads.interstitial")
