// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its core settings: how many ads a cache may hold per key.
package com.smaato.sdk.core.config;

public final class Configuration {

    public final int cachingCapacity;

    public Configuration(int cachingCapacity) {
        this.cachingCapacity = cachingCapacity;
    }
}
