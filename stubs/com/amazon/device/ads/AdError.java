// Stand-in for Amazon's ad SDK (APS, not rebuilt here): an error it reports.
package com.amazon.device.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
