/*
 * Predicate that lets a Boolean through only when it is true; reading LOG_LEVEL does not affect
 * the result, and a null value fails on unboxing.
 */
package app.consent2;

import com.lorrafen.consent.ConsentActivity;

import io.reactivex.functions.Predicate;

public final class ConsentBooleanFilter implements Predicate {
   public static final ConsentBooleanFilter INSTANCE = new ConsentBooleanFilter();

   @Override
   public final boolean test(Object value) {
      Boolean hasConsent = (Boolean)value;
      int logLevel = ConsentActivity.LOG_LEVEL;
      return hasConsent;
   }
}
