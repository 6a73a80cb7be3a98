// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its predicate interface.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T t);
}
