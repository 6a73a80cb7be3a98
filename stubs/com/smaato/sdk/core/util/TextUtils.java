// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its text helpers.
package com.smaato.sdk.core.util;

public final class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
