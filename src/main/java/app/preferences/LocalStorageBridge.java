package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.storage.core.JsEngine;
import app.storage.core.JsEngineImpl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Exposes getItem and setItem to page JavaScript as "hyprMXLocalStorage". Values are kept as
 * strings in the "hyprmx_prefs_internal" shared preferences file.
 */
public final class LocalStorageBridge {
  @NotNull
  public final Lazy preferencesLazy$delegate;

  /**
   * Creates an instance of the LocalStorageBridge
   * @param appContext The application context
   * @param jsEngine The JS engine to add the bridge to
   */
  public LocalStorageBridge(@NotNull Context appContext, @NotNull JsEngine jsEngine) {
    Intrinsics.checkParameterIsNotNull(appContext, "appContext");
    Intrinsics.checkParameterIsNotNull(jsEngine, "jsEngine");
    // PreferencesProvider is handed to the delegate rather than invoked here. getPreferences reads
    // the SharedPreferences through this delegate.
    preferencesLazy$delegate = LazyKt.lazy(new PreferencesProvider(appContext));
    ((JsEngineImpl)jsEngine).addJavascriptInterface(this, "hyprMXLocalStorage");
  }

  @NotNull
  public final SharedPreferences getPreferences() {
    Lazy readOnlyProperty = preferencesLazy$delegate;
    KProperty kProperty = $$delegatedProperties[0];
    return (SharedPreferences) readOnlyProperty.getValue();
  }

  // javascript functions

  @JavascriptInterface
  @Nullable
  /**
   * Returns the value for the specified key if one is present
   * @param key The key to lookup the value for
   */
  public final String getItem(@NotNull String key) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    String defaultValue;
    SharedPreferences preferences;
    // The hash only preselects a case, and equals confirms the key. Only "ad_id_opted_out" falls
    // back to "false"; any other missing key returns null.
    switch (key.hashCode()) {
      case 677589145:
        if (key.equals("ad_id_opted_out")) {
          defaultValue = "false";
          preferences = getPreferences();
          return preferences.getString(key, defaultValue);
        }
        break;
    }
    defaultValue = null;
    preferences = getPreferences();
    return preferences.getString(key, defaultValue);
  }

  @JavascriptInterface
  /**
   * Stores a key/value pair.
   * @param key The key to lookup the value for
   * @param value The value to store
   */
  public final void setItem(@NotNull String key, @NotNull String value) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(value, "value");
    // apply() writes to disk asynchronously, so setItem returns before the value is persisted.
    // Reads through getPreferences see it at once.
    getPreferences().edit().putString(key, value).apply();
  }

  public static final KProperty[] $$delegatedProperties =
      {
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LocalStorageBridge.class), "preferences", "getPreferences$HyprMX_Mobile_Android_SDK_release()Landroid/content/SharedPreferences;")};
}
