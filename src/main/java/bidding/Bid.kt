/*
 * A priced bid from one adapter. It has reported and discarded hooks that subclasses may override;
 * the base hooks do nothing.
 */
package bidding

import ads.session.AdNetwork

open class Bid(
    val network: AdNetwork,
    val adapterId: String,
    val price: Float,
    val payload: String
) {

    open fun markReported() {
        // override when need
    }

    open fun discard() {
        // override when need
    }

    /**
     * Set when the object is built, in wall-clock milliseconds.
     */
    val timestamp = System.currentTimeMillis()
    /**
     * The base markReported does not change this flag.
     */
    var reported = false

    override fun toString(): String {
        return "Bid(" +
            "network=$network, " +
            "adapterId='$adapterId', " +
            "price=$price, " +
            "payload='$payload', " +
            "timestamp=$timestamp, " +
            "isReported=$reported" +
            ")"
    }

}
