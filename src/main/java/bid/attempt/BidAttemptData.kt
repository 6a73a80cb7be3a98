/*
 * A read-only record of one bid attempt: its timing, price, outcome and optional issue.
 */
package bid.attempt

interface BidAttemptData {

    val adGroupName: String

    val adUnitName: String

    val cpm: Float

    val startTimestamp: Long

    val attemptDurationMillis: Long

    val isSuccessful: Boolean

    val issue: String?

    val hasIssue: Boolean
}
