/*
 * Read-only access to the latest interstitial and rewarded event times, in milliseconds.
 */
package ads.session

interface TimestampSource {

    val interstitialTime: Long

    val rewardedTime: Long

}
