/*
 * Filters Session values by the host ConsentManager's stored gdprPassed preference, so a session
 * passes only while that flag reads true; the session itself is not inspected.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import app.consent.storage.ConsentPreferences;
import session.Session;

import io.reactivex.functions.Predicate;

public final class AdsFlagPredicate implements Predicate {
   public final ConsentManager host;

   public AdsFlagPredicate(ConsentManager host) {
      this.host = host;
   }

   @Override
   public final boolean test(Object value) {
      ConsentPreferences manager = this.host;
      Session session = (Session)value;
      return (Boolean)((Preference)manager.gdprPassed).get();
   }
}
