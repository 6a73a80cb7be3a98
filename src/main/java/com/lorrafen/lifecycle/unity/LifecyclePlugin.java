/*
 * Bridges app and session lifecycle for a Unity object named by pluginName. Init sends foreground
 * and background changes to AppStateListener and maps each session through SessionMapper, and
 * GetCurrentSessionId reads the id of the current session.
 */
package com.lorrafen.lifecycle.unity;

import app.lifecycle.AppLifecycle;
import module.LifecycleModule;
import session.listener.AppStateListener;
import session.listener.SessionMapper;
import zendesk.bridge.JsonWrapper;

import java.util.logging.Level;

/**
 * Application/session lifecycle utilities.
 */
public final class LifecyclePlugin {

    private LifecyclePlugin() {
    }

    public static String pluginName = "UnityLifecyclePlugin";

    public static String GetModuleVersion() {
        return "3.10.1";
    }

    /**
     * flatMap is given delayErrors false and a concurrency of Integer.MAX_VALUE, so the mapped
     * source for every session is subscribed at once with no limit. Each call to this method adds
     * both subscriptions again.
     */
    public static void LifecycleInit(String initParams) {

        JsonWrapper params = JsonWrapper.fromStringOrThrow(initParams, "couldn't parse init params");
        if (params.hasValue("unityObject")) {
            pluginName = params.getString("unityObject");
        }
        if (params.hasValue("logs")) {
            if (params.getBoolean("logs")) {
                Level level = Level.ALL;
            } else {
                Level level = Level.OFF;
            }
            LifecycleModule module = LifecycleModule.Companion.getInstance();
        }
        // app foreground/background
        AppLifecycle.foregroundStream().doOnNext(AppStateListener.INSTANCE).subscribe();
        // session lifecycle
        AppLifecycle.Companion.getInstance().getIdentifier().observeSessions()
                .flatMap(SessionMapper.INSTANCE, false, Integer.MAX_VALUE).subscribe();
    }

    /**
     * Retrieves current session id
     */
    public static int GetCurrentSessionId() {
        // Reads the id from the identifier's current session object at the moment of the call.
        return AppLifecycle.Companion.getIdentifier().getCurrentSession().getId();
    }
}
