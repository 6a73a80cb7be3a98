/*
 * Provides one AbstractLogger instance, built from two fixed strings, for rewarded ad logging.
 */
package app.ads.rewardedlog

import app.logging.AbstractLogger

object RewardedLogTag : AbstractLogger("AcmeRewarded", "com.acme.ads.rewarded")
