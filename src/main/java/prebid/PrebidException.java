/*
 * A checked exception for prebid failures that carries only a message.
 */
package prebid;

public final class PrebidException extends Exception {

    public PrebidException(String message) {
        super(message);
    }
}
