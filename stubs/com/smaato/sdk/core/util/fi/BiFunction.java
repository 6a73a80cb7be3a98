// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its two-argument function interface.
package com.smaato.sdk.core.util.fi;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
