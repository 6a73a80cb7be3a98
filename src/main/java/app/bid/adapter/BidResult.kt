package app.bid.adapter

import bidding.Bid

/**
 * Result for bidding request to ad network.
 */
public sealed class BidResult {

    /**
     * Bid request was successful.
     * @property bid - received [Bid].
     * @property adapterId - id of [BidAdapter], that created this result.
     */
    public class Success(public val adapterId: String, public val bid: Bid) : BidResult() {

        /**
         * Value equality, so two results from the same adapter with equal bids compare equal.
         */
        override fun equals(other: Any?): Boolean = (this === other) ||
                ((other is Success) && (adapterId == other.adapterId) && (bid == other.bid))

        override fun hashCode(): Int {
            var result = adapterId.hashCode()
            result = 31 * result + bid.hashCode()
            return result
        }

        override fun toString(): String = "Success(adapterId=$adapterId, bid=$bid)"
    }

    /**
     * Bid request was unsuccessful.
     * @property adapterId - id of [BidAdapter], that created this result.
     * @property issue - description of occurred issue.
     */
    public class Failure(public val adapterId: String, public val issue: String) : BidResult() {

        override fun equals(other: Any?): Boolean = (this === other) ||
                ((other is Failure) && (adapterId == other.adapterId) && (issue == other.issue))

        override fun hashCode(): Int {
            var result = adapterId.hashCode()
            result = 31 * result + issue.hashCode()
            return result
        }

        /**
         * Prints as "Fail", not "Failure".
         */
        override fun toString(): String = "Fail(adapterId=$adapterId, issue=$issue)"
    }
}
