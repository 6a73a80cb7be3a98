package app.consent2;

import app.modules.consent.base.BaseConsentManager;

import io.reactivex.functions.Predicate;

public final class ConsentFlagPredicate implements Predicate {
   public final ConsentManager host;

   public ConsentFlagPredicate(ConsentManager host) {
      this.host = host;
   }

   /**
    * Ignores the emitted Boolean and passes it only while gdprPassed reads true.
    */
   @Override
   public final boolean test(Object value) {
      BaseConsentManager manager = this.host;
      Boolean state = (Boolean)value;
      return (Boolean)((e.i.a.a.f)manager.gdprPassed).b();
   }
}
