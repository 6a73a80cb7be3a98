// Stand-in for the offer SDK's thread checks (the outside offer SDK is not rebuilt here): a call
// on the wrong thread is reported as a client error.
package com.hyprmx.android.sdk.assert_;

import android.os.Looper;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;

import image.cache.ClientErrorType;

public class DefaultThreadAssert implements ThreadAssert {

    private ClientErrorControllerIf clientErrorController;

    @Override
    public void runningOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) report("Not running on the main thread");
    }

    @Override
    public void runningOnBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) report("Running on the main thread");
    }

    @Override
    public void shouldNeverBeCalled(String message) {
        report(message);
    }

    @Override
    public void setClientErrorController(ClientErrorControllerIf clientErrorController) {
        this.clientErrorController = clientErrorController;
    }

    private void report(String message) {
        if (clientErrorController != null) {
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeShouldNeverHappen, message, 4);
        }
    }
}
