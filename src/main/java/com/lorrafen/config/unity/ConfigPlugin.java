package com.lorrafen.config.unity;

import app.config.ConfigManager;
import sdk.core.config.rx.ConfigErrorHandler;
import sdk.core.config.rx.ConfigModel;
import sdk.core.config.rx.ConfigParamMapper;
import sdk.core.config.rx.ConfigSource;
import config.module.ConfigModule;
import zendesk.bridge.JsonWrapper;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import u.b.b0.b.a;

public final class ConfigPlugin {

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

        ConfigManager.Companion.getInstance()
                .observe(ConfigModel.class, new ExternalConfigDeserializerV1(""))
                .m(ConfigSource.INSTANCE, a.d, a.c, a.c)
                .m(a.d, ConfigErrorHandler.INSTANCE, a.c, a.c)
                .F();
    }


    public static String ConfigGetParam(String params) {
        final JsonWrapper jsonWrapper = JsonWrapper.fromStringOrThrow(params, "couldn't parse init params");
        final String extendedParamName =  jsonWrapper.hasValue("param") ? jsonWrapper.getString("param") : "";

        String extendedParam = (String) ConfigManager.Companion.getInstance()
                .observe(ConfigModel.class, new ExternalConfigDeserializerV1(extendedParamName))
                .K(1L, TimeUnit.SECONDS)
                .m(a.d, ConfigParamMapper.INSTANCE, a.c, a.c)
                .A("")
                .e();

        return extendedParam;
    }
}
