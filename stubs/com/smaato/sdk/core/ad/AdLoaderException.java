// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a failed load and the kind of its error.
package com.smaato.sdk.core.ad;

public class AdLoaderException extends Exception {

    private final AdLoader.Error errorType;

    public AdLoaderException(AdLoader.Error errorType, Exception cause) {
        super(cause);
        this.errorType = errorType;
    }

    public AdLoader.Error getErrorType() {
        return errorType;
    }
}
