/*
 * Turns a map of A/B test values into a JSON object and sends it as an EABTestUpdated message to
 * the object named by AbTestPlugin.gameObjectName. It works as a reactive consumer through its
 * shared INSTANCE.
 */
package app.abtest.events;

import com.lorrafen.abtest.unity.AbTestPlugin;

import app.util.AppUtilsKt;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public final class AbTestEventSender implements Consumer {
   public static final AbTestEventSender INSTANCE = new AbTestEventSender();

   @Override
   public final void accept(Object value) {
      Map results = (Map)value;
      HashMap params = new HashMap();
      Iterator iterator = results.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         // Each key is cast to String, so a map with a non-String key fails here with a
         // ClassCastException before anything is sent.
         params.put((String)entry.getKey(), entry.getValue());
      }

      String gameObjectName = AbTestPlugin.gameObjectName;
      String json = new JSONObject(params).toString();
      // Errors thrown while sending are caught and dropped, so they do not reach the stream
      // feeding this consumer.
      try {
         AppUtilsKt.sendUnityMessage(gameObjectName, "EABTestUpdated", json);
      } catch (Error | Exception ignored) {
      }
   }
}
