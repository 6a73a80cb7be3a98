/*
 * Lazy initializer used by LocalStorageBridge. Each invoke opens the private SharedPreferences
 * file "hyprmx_prefs_internal" for the stored context, and the Lazy wrapper calls it only once.
 */
package app.preferences;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferencesProvider extends Lambda implements Function0 {

  public final Context appContext;

  public PreferencesProvider(Context context) {
    super(0);
    this.appContext = context;
  }

  @Override public Object invoke() {
    return this.appContext.getSharedPreferences("hyprmx_prefs_internal", 0);
  }
}
