/*
 * Consumer bound to one session that turns its integer state codes into ELSessionStateChanged
 * messages for the Unity lifecycle object. Each message is a small JSON object that carries the
 * session id as a string and a state word.
 */
package session.listener;

import com.lorrafen.lifecycle.unity.LifecyclePlugin;

import app.util.AppUtilsKt;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

import session.Session;

/**
 * Sends session state changes to Unity.
 */
public final class SessionStateListener implements Consumer<Integer> {

    /**
     * Read on every accept for its id, so each message carries the id as it is at send time.
     */
    public final Session session;

    public SessionStateListener(Session session) {
        this.session = session;
    }

    @Override
    public final void accept(Integer newState) {
        String stateString;
        // Codes 101 to 104 map to started, may_stop, merged and stopped. Any other code, such as
        // 100, returns early and sends nothing.
        switch (newState) {
            case 101:
                stateString = "started";
                break;
            case 102:
                stateString = "may_stop";
                break;
            case 103:
                stateString = "merged";
                break;
            case 104:
                stateString = "stopped";
                break;
            default:
                return;
        }
        final HashMap<String, String> sessionInfo = new HashMap<>();
        sessionInfo.put("id", String.valueOf(session.getId()));
        sessionInfo.put("state", stateString);
        String objectName = LifecyclePlugin.pluginName;
        String methodName = "ELSessionStateChanged";
        String jsonString = new JSONObject(sessionInfo).toString();
        // Errors from the send are caught, so a failed delivery never reaches the caller.
        try {
            AppUtilsKt.sendUnityMessage(objectName, methodName, jsonString);
        } catch (Error | Exception ignored) {}
    }
}
