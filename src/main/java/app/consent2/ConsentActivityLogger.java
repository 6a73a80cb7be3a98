/*
 * Error consumer that reads ConsentActivity.LOG_LEVEL and takes no other action with the Throwable
 * it receives.
 */
package app.consent2;

import com.lorrafen.consent.ConsentActivity;

import io.reactivex.functions.Consumer;

public final class ConsentActivityLogger implements Consumer {
   public static final ConsentActivityLogger INSTANCE = new ConsentActivityLogger();

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      int logLevel = ConsentActivity.LOG_LEVEL;
   }
}
