// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its function interface whose result may be null.
package com.smaato.sdk.core.util.fi;

public interface NullableFunction<T, R> {
    R apply(T t);
}
