// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its map helpers.
package com.smaato.sdk.core.util.collections;

import com.smaato.sdk.core.util.fi.Function;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {

    public static <T, K, V> Map<K, V> toMap(Iterable<? extends T> items, Function<? super T, K> keyFunction,
                                            Function<? super T, V> valueFunction) {
        Map<K, V> map = new LinkedHashMap<>();
        for (T item : items) {
            map.put(keyFunction.apply(item), valueFunction.apply(item));
        }
        return map;
    }

    public static <K, V> Map<K, V> toImmutableMap(Map<K, V> map) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }
}
