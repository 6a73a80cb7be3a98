// Stand-in for the offer SDK's error reporter type (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.analytics;

import image.cache.ClientErrorType;

public interface ClientErrorControllerIf {
    void sendClientError(ClientErrorType errorType, String message, int severity);

    /** The callers that name no severity: reported at 2, the lowest that the other callers give. */
    default void sendClientError(ClientErrorType errorType, String message) {
        sendClientError(errorType, message, 2);
    }
}
