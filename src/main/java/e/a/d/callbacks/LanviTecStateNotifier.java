/*
 * Stateless RxJava consumer that wraps a state string in a JSON object and sends it to the Unity
 * object named by LanviTecPlugin.pluginName through its ELanviTecCallbackChanged method.
 */
package e.a.d.callbacks;

import com.lorrafen.lanvitec.unity.LanviTecPlugin;

import app.util.AppUtilsKt;

import java.util.HashMap;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

public final /* synthetic */ class LanviTecStateNotifier implements Consumer {

    public static final LanviTecStateNotifier instance = new LanviTecStateNotifier();

    @Override
    public final void accept(Object obj) {
        HashMap map = new HashMap();
        // For example, shown becomes {"state":"shown"}. A non-String value fails this cast before
        // the try, so that error is not swallowed.
        map.put("state", (String) obj);
        String message = new JSONObject(map).toString();
        try {
            AppUtilsKt.sendUnityMessage(LanviTecPlugin.pluginName, "ELanviTecCallbackChanged", message);
        } catch (Error | Exception e) {
            // delivery to Unity is best effort
        }
    }
}
