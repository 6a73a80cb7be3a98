/*
 * Stateless RxJava Action, shared through instance, that sends the EASdkInitialized message to the
 * Unity object named by AdsPlugin.gameObjectName.
 */
package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import app.util.AppUtilsKt;

import java.util.HashMap;

import org.json.JSONObject;

import io.reactivex.functions.Action;

public final /* synthetic */ class InitializedNotifier implements Action {

    public static final InitializedNotifier instance = new InitializedNotifier();

    @Override
    public final void run() {
        // An empty map serializes to {}, so the message carries no fields.
        String message = new JSONObject(new HashMap()).toString();
        try {
            AppUtilsKt.sendUnityMessage(AdsPlugin.gameObjectName, "EASdkInitialized", message);
        } catch (Error | Exception e) {
            // delivery to Unity is best effort
        }
    }
}
