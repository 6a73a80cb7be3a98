/*
 * Outcome handed to callers: either a bid or an error message, each compared by its content.
 */
package bidding

internal sealed class BidResult {
    class Success(val bid: Bid) : BidResult() {
        override fun toString(): String {
            return "Success(bid=$bid)"
        }

        override fun equals(other: Any?): Boolean {
            // Depends on Bid.equals, which Bid does not override, so two Successes are equal only
            // when they hold the same Bid object.
            return this === other || (other is Success && bid == other.bid)
        }

        override fun hashCode(): Int {
            return bid.hashCode()
        }
    }

    class Failure(val error: String) : BidResult() {

        override fun toString(): String {
            return "Fail(error=$error)"
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is Failure && error == other.error)
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }
    }
}
