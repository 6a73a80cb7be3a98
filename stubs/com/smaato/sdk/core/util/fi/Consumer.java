// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its consumer interface.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T t);
}
