package app.consent2;

import app.modules.consent.base.BaseConsentManager;
import session.Session;

import io.reactivex.functions.Predicate;

public final class AdsFlagPredicate implements Predicate {
   public final ConsentManager host;

   public AdsFlagPredicate(ConsentManager host) {
      this.host = host;
   }

   /**
    * Passes a session only while gdprPassed reads true; the session itself is never inspected.
    */
   @Override
   public final boolean test(Object value) {
      BaseConsentManager manager = this.host;
      Session session = (Session)value;
      return (Boolean)((e.i.a.a.f)manager.gdprPassed).b();
   }
}
