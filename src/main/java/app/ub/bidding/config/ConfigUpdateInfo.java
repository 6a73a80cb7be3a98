package app.ub.bidding.config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What the domain's DNS TXT records tell of its configuration: when it was last updated, and
 * whether there is one at all ("noconf").
 */
public final class ConfigUpdateInfo {

    /**
     * The "timestamp" value of the TXT records, in UTC, for example "2021-03-04T05:06:07Z".
     */
    public static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    static {
        // Without this, the literal 'Z' would be read in the device's time zone, which would shift
        // every timestamp by that zone's offset.
        TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public final long timestamp;
    public final boolean configAvailable;

    public ConfigUpdateInfo(long timestamp, boolean configAvailable) {
        this.timestamp = timestamp;
        this.configAvailable = configAvailable;
    }
}
