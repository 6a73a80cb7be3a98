// Stand-in for the offer SDK's thread checks (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.assert_;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;

public interface ThreadAssert {
    void runningOnMainThread();

    void runningOnBackgroundThread();

    void shouldNeverBeCalled(String message);

    void setClientErrorController(ClientErrorControllerIf clientErrorController);
}
