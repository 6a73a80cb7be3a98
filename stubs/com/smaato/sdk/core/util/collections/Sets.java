// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its set helpers.
package com.smaato.sdk.core.util.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Sets {

    @SafeVarargs
    public static <T> Set<T> of(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    public static <T> Set<T> toImmutableSet(Collection<T> items) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(items));
    }
}
