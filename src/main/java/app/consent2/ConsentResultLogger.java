/*
 * Consumer that builds a hasConsent message string from each Boolean and reads LOG_LEVEL; the
 * message is not passed on.
 */
package app.consent2;

import com.lorrafen.consent.ConsentActivity;

import io.reactivex.functions.Consumer;

public final class ConsentResultLogger implements Consumer {
   public static final ConsentResultLogger INSTANCE = new ConsentResultLogger();

   @Override
   public final void accept(Object value) {
      Boolean hasConsent = (Boolean)value;
      int logLevel = ConsentActivity.LOG_LEVEL;
      String message = "ConsentActivity. hasConsent " + hasConsent;
   }
}
