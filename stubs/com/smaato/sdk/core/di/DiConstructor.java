// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its DI container, which builds each lookup with the registered factory.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

public final class DiConstructor {

    private final Map<String, ClassFactory<?>> factories = new HashMap<>();

    public static DiConstructor create(DiRegistry... registries) {
        DiConstructor constructor = new DiConstructor();
        for (DiRegistry registry : registries) {
            constructor.factories.putAll(registry.factories);
        }
        return constructor;
    }

    public <T> T get(Class<T> type) {
        return get(null, type);
    }

    public <T> T get(String name, Class<T> type) {
        ClassFactory<?> factory = factories.get(DiRegistry.key(name, type));
        if (factory == null) {
            throw new IllegalStateException("No factory for " + DiRegistry.key(name, type));
        }
        return type.cast(factory.get(this));
    }
}
