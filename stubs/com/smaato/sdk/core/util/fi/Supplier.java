// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its supplier interface.
package com.smaato.sdk.core.util.fi;

public interface Supplier<T> {
    T get();
}
