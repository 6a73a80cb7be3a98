package app.consent2;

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
      // Only when cmpStatus reads 2 and adsFlag.c() is false, adsFlag is set false and resetDate
      // to the current millis.
      if (((Integer)((e.i.a.a.f)manager.cmpStatus).b()).intValue() == 2 && !((e.i.a.a.f)manager.adsFlag).c()) {
         e.i.a.a.e_2<Boolean> adsFlag = manager.adsFlag;
         Boolean disabled = Boolean.FALSE;
         ((e.i.a.a.f)adsFlag).d(disabled);
         e.i.a.a.e_2<Long> resetDate = manager.resetDate;
         Long now = System.currentTimeMillis();
         ((e.i.a.a.f)resetDate).d(now);
      }

      // Runs on every emission, whatever the condition above decided.
      manager.startConsentFlow();
   }
}
