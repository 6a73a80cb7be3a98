package app.rx.handlers;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.lorrafen.config.unity.ConfigPlugin;

import app.util.AppUtilsKt;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Tells the Unity object that config changed via "EConfigUpdated". The JSON comes from an empty
 * map, so the config string is not sent.
 */
public final class ConfigUpdateNotifier implements Consumer {
   public static final ConfigUpdateNotifier INSTANCE = new ConfigUpdateNotifier();

   @Override
   public final void accept(Object value) {
      String config = (String)value;
      HashMap params = new HashMap();
      String gameObjectName = ConfigPlugin.gameObjectName;
      String json = GeneratedOutlineSupport.X(params);
      try {
         // Any send failure is swallowed here.
         AppUtilsKt.sendUnityMessage(gameObjectName, "EConfigUpdated", json);
      } catch (Error | Exception ignored) {
      }
   }
}
