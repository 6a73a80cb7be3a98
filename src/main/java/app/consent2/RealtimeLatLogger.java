/*
 * Consumer that builds a "Realtime LAT update" message string from each Boolean and does not pass
 * it on.
 */
package app.consent2;

import io.reactivex.functions.Consumer;

public final class RealtimeLatLogger implements Consumer<Boolean> {
   public static final RealtimeLatLogger INSTANCE = new RealtimeLatLogger();

   @Override
   public final void accept(Boolean value) {
      String message = "Realtime LAT update on App state: " + value;
   }
}
