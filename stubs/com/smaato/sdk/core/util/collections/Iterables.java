// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its helpers over iterables.
package com.smaato.sdk.core.util.collections;

import com.smaato.sdk.core.util.fi.Predicate;

public final class Iterables {

    public static <T> T filterFirst(Iterable<T> items, Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }
}
