/*
 * Consumer that, on each Boolean, may first record a default doNotSellOption together with a
 * ccpaDate, and then starts the consent flow through the host ConsentManager.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;

public final class ConsentResetHandler implements Consumer {
   public final ConsentManager host;

   public ConsentResetHandler(ConsentManager host) {
      this.host = host;
   }

   @Override
   public final void accept(Object value) {
      ConsentManager manager = this.host;
      Boolean state = (Boolean)value;
      // Only when gdprState reads 2 and doNotSellOption is unset, doNotSellOption is set false and
      // ccpaDate to the current millis.
      if (((Integer)((Preference)manager.gdprState).get()).intValue() == 2 && !((Preference)manager.doNotSellOption).isSet()) {
         com.f2prateek.rx.preferences2.Preference<Boolean> adsFlag = manager.doNotSellOption;
         Boolean disabled = Boolean.FALSE;
         ((Preference)adsFlag).set(disabled);
         com.f2prateek.rx.preferences2.Preference<Long> resetDate = manager.ccpaDate;
         // ccpaDate holds epoch milliseconds from System.currentTimeMillis at the moment of this
         // write.
         Long now = System.currentTimeMillis();
         ((Preference)resetDate).set(now);
      }

      // This is reached for every value, whether or not the preferences above were written.
      manager.startConsentFlow();
   }
}
