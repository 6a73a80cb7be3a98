package app.logging2;

import java.util.HashMap;
import java.util.Map;

/**
 * One remote log entry: a message, the auction it belongs to and the data of each bidder.
 */
public class LogEntry {
    public String message;
    public String auctionId;
    /**
     * Final, but entries are added and removed in place.
     */
    public final Map<String, Object> bidderData = new HashMap<>();

    /**
     * Null both for an unknown bidder and for a bidder stored with a null value.
     */
    public Object getBidderValue(String bidder) {
        return bidderData.get(bidder);
    }
}
