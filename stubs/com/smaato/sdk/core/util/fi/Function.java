// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its function interface.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T t);
}
