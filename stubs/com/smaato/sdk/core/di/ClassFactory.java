// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a factory that its DI container calls for each lookup.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
