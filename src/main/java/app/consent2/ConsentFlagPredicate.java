/*
 * Predicate that ignores the incoming Boolean and passes it only while the host ConsentManager's
 * gdprPassed preference reads true.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import app.consent.storage.ConsentPreferences;

import io.reactivex.functions.Predicate;

public final class ConsentFlagPredicate implements Predicate {
   public final ConsentManager host;

   public ConsentFlagPredicate(ConsentManager host) {
      this.host = host;
   }

   @Override
   public final boolean test(Object value) {
      ConsentPreferences manager = this.host;
      Boolean state = (Boolean)value;
      return (Boolean)((Preference)manager.gdprPassed).get();
   }
}
