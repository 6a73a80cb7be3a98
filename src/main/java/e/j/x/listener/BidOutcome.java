/*
 * Bid outcomes, each paired with a fixed integer code.
 */
package e.j.x.listener;

public enum BidOutcome {
    WIN(0),
    TIMEOUT(2),
    NO_BID(9),
    OUTBID(102),
    DID_NOT_PARTICIPATE(2003);

    public final int code;

    BidOutcome(int code) {
        this.code = code;
    }
}
