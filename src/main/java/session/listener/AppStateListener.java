/*
 * Consumer that reports app foreground and background changes to the Unity lifecycle object as
 * ELApplicationStateChanged, with a one-key JSON body.
 */
package session.listener;

import com.lorrafen.lifecycle.unity.LifecyclePlugin;

import app.util.AppUtilsKt;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends application foreground/background changes to Unity.
 */
public final class AppStateListener implements Consumer<Integer> {

    public static final AppStateListener INSTANCE = new AppStateListener();

    @Override
    public final void accept(Integer newState) {
        // Only 100 means background, and every other value, such as 101, is reported as
        // foreground.
        String stateString = newState == 100 ? "background" : "foreground";
        final HashMap<String, String> sessionInfo = new HashMap<>();
        sessionInfo.put("state", stateString);
        String objectName = LifecyclePlugin.pluginName;
        String methodName = "ELApplicationStateChanged";
        String jsonString = new JSONObject(sessionInfo).toString();
        // Send failures, including Errors, are caught, so accept never throws because of the
        // delivery.
        try {
            AppUtilsKt.sendUnityMessage(objectName, methodName, jsonString);
        } catch (Error | Exception ignored) {}
    }
}
