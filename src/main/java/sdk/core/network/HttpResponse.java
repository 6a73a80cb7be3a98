package sdk.core.network;

/**
 * The answer to an events request: only its status code is kept.
 */
public class HttpResponse {
    /**
     * A Java int field, so it reads 0 until a status is assigned.
     */
    public int statusCode;
}
