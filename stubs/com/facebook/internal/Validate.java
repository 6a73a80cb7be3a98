// Stand-in for the Facebook SDK's internal Validate (the Facebook SDK is not rebuilt here): the
// SDK counts as initialized.
package com.facebook.internal;

public final class Validate {

    /**
     * Never throws; the SDK's throws while the SDK is uninitialized.
     */
    public static void sdkInitialized() {
    }
}
