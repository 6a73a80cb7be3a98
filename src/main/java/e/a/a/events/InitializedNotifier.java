package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import app.util.AppUtilsKt;
import app.util.text.TextHelper;

import java.util.HashMap;

import u.b.a0.a;

public final /* synthetic */ class InitializedNotifier implements a {

    public static final InitializedNotifier instance = new InitializedNotifier();

    @Override
    public final void run() {
        Object instance = AdsPlugin.instance;
        // The payload is an empty JSON object built from an empty map.
        String message = TextHelper.mapToJsonString(new HashMap());
        try {
            // Errors as well as exceptions are swallowed so initialization never fails on
            // delivery.
            AppUtilsKt.sendUnityMessage(AdsPlugin.pluginName, "EASdkInitialized", message);
        } catch (Error | Exception e) {
            // delivery to Unity is best effort
        }
    }
}
