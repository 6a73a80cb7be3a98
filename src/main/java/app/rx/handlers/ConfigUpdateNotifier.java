/*
 * Consumer that, for each config String, sends an EConfigUpdated message to the object named by
 * ConfigPlugin.unityObjectName.
 */
package app.rx.handlers;

import com.lorrafen.config.unity.ConfigPlugin;

import app.util.AppUtilsKt;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

public final class ConfigUpdateNotifier implements Consumer {
   public static final ConfigUpdateNotifier INSTANCE = new ConfigUpdateNotifier();

   @Override
   public final void accept(Object value) {
      String config = (String)value;
      HashMap params = new HashMap();
      String gameObjectName = ConfigPlugin.unityObjectName;
      // Nothing is put into params, so the payload is always {} and the received config text is
      // not sent.
      String json = new JSONObject(params).toString();
      try {
         // Send failures are caught and dropped so that they do not reach the calling stream.
         AppUtilsKt.sendUnityMessage(gameObjectName, "EConfigUpdated", json);
      } catch (Error | Exception ignored) {
      }
   }
}
