/*
 * Exposes static entry points over ConfigManager that read string entries from the config's
 * "extended_params" section. ConfigInit may replace the shared static object name, then subscribes
 * to config updates and forwards each value to ConfigUpdateNotifier. ConfigGetParam blocks the
 * caller for the first value of one named entry. ExternalConfigDeserializerV1 does the extraction
 * in both paths, keyed "" for updates and by the requested name for lookups.
 */
package com.lorrafen.config.unity;

import app.config.ConfigManager;
import app.rx.handlers.ConfigUpdateNotifier;
import app.rx.handlers.FallbackErrorConsumer;
import app.rx.handlers.NoOpErrorConsumer;
import config.module.ConfigModule;
import zendesk.bridge.JsonWrapper;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class ConfigPlugin {

    /**
     * Starts as the literal set in the static block and is replaced whenever ConfigInit receives a
     * "unityObject" key.
     */
    public static String unityObjectName;

    private ConfigPlugin() {
    }

    static {
        unityObjectName = "UnityConfigPlugin";
    }

    public static String GetModuleVersion() {
        return "3.10.1";
    }

    public static void ConfigInit(String initParamsJson) {
        final JsonWrapper params = JsonWrapper.fromStringOrThrow(initParamsJson, "couldn't parse init params");

        if (params.hasValue("unityObject")) {
            unityObjectName = params.getString("unityObject");
        }

        if (params.hasValue("logs")) {
            final Level logLevel = params.getBoolean("logs") ? Level.ALL : Level.OFF;
            final ConfigModule logger = ConfigModule.INSTANCE;
        }

        // The deserializer is keyed "", so each update yields "" unless "extended_params" holds an
        // entry whose key is the empty string; errors are handed to NoOpErrorConsumer.
        ConfigManager.Companion.getInstance()
                .observeConfig(String.class, new ExternalConfigDeserializerV1(""))
                .doOnNext(ConfigUpdateNotifier.INSTANCE)
                .doOnError(NoOpErrorConsumer.INSTANCE)
                .subscribe();
    }


    public static String ConfigGetParam(String params) {
        final JsonWrapper jsonWrapper = JsonWrapper.fromStringOrThrow(params, "couldn't parse init params");
        // A missing "param" key falls back to "", the same key the update subscription uses.
        final String extendedParamName =  jsonWrapper.hasValue("param") ? jsonWrapper.getString("param") : "";

        // blockingFirst holds the calling thread for up to one second; a timeout or any error goes
        // to FallbackErrorConsumer and becomes "", so callers get "" for both a missing entry and
        // a slow or failed config.
        String extendedParam = (String) ConfigManager.Companion.getInstance()
                .observeConfig(String.class, new ExternalConfigDeserializerV1(extendedParamName))
                .timeout(1L, TimeUnit.SECONDS)
                .doOnError(FallbackErrorConsumer.INSTANCE)
                .onErrorReturnItem("")
                .blockingFirst();

        return extendedParam;
    }
}
