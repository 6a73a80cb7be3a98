// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its null checks.
package com.smaato.sdk.core.util;

public final class Objects {

    public static <T> T requireNonNull(T value) {
        return java.util.Objects.requireNonNull(value);
    }

    public static <T> T requireNonNull(T value, String message) {
        return java.util.Objects.requireNonNull(value, message);
    }
}
