// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): joins items into one text.
package com.smaato.sdk.core.util;

public final class Joiner {

    public static String join(CharSequence delimiter, Iterable<?> items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            if (text.length() > 0) {
                text.append(delimiter);
            }
            text.append(item);
        }
        return text.toString();
    }
}
