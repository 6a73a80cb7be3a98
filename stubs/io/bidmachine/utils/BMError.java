// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): an error it reports.
package io.bidmachine.utils;

public class BMError {

    private final String message;

    public BMError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
