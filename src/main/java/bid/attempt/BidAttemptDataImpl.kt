/*
 * An immutable bid attempt record whose issue flag comes from the issue field rather than being
 * stored.
 */
package bid.attempt

data class BidAttemptDataImpl(
    override val adGroupName: String,
    override val adUnitName: String,
    override val cpm: Float,
    override val startTimestamp: Long,
    override val attemptDurationMillis: Long,
    override val isSuccessful: Boolean,
    override val issue: String?
) : BidAttemptData {

    /**
     * A non-null issue, even an empty string, counts as an issue.
     */
    override val hasIssue: Boolean
        get() = issue != null

    /**
     * Mutable defaults: empty names, zero price and times, and no issue.
     */
    class Builder {

        var adGroupName: String = ""
        var adUnitName: String = ""
        var cpm: Float = 0f
        var startTimestamp: Long = 0L
        var attemptDurationMillis: Long = 0L
        var issue: String? = null
    }
}
