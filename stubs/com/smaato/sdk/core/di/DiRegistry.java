// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the registrations of its DI container, factories by name and type.
package com.smaato.sdk.core.di;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class DiRegistry {

    final Map<String, ClassFactory<?>> factories = new HashMap<>();

    public static DiRegistry of(Consumer<DiRegistry> registrar) {
        DiRegistry registry = new DiRegistry();
        registrar.accept(registry);
        return registry;
    }

    public <T> void registerFactory(Class<T> type, ClassFactory<T> factory) {
        registerFactory(null, type, factory);
    }

    public void addFrom(DiRegistry other) {
        factories.putAll(other.factories);
    }

    public <T> void registerFactory(String name, Class<T> type, ClassFactory<T> factory) {
        factories.put(key(name, type), factory);
    }

    static String key(String name, Class<?> type) {
        return name + ":" + type.getName();
    }
}
