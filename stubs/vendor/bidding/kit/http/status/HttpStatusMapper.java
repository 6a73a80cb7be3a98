// Stand-in for Facebook's bidding kit HTTP status of a bid answer (the kit is not rebuilt here).
package vendor.bidding.kit.http.status;

public enum HttpStatusMapper {
    SUCCESS(200),
    NO_BID(204),
    INVALID_REQUEST(400),
    SERVER_TIMEOUT(408),
    UNKNOWN(0);

    public final int code;

    HttpStatusMapper(int code) {
        this.code = code;
    }

    public static HttpStatusMapper fromStatusCode(int code) {
        for (HttpStatusMapper status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
