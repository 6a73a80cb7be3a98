package app.consent2;

import io.reactivex.functions.Consumer;

/**
 * Builds a log message for the LAT flag but does not output it.
 */
public final class RealtimeLatLogger implements Consumer {
   public static final RealtimeLatLogger INSTANCE = new RealtimeLatLogger();

   @Override
   public final void accept(Object value) {
      String message = "Realtime LAT update on App state: " + (Boolean)value;
   }
}
