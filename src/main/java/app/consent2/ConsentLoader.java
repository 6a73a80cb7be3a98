package app.consent2;

import io.reactivex.functions.Consumer;

public final class ConsentLoader implements Consumer {
   public final ConsentManager host;
   public final s.m.a.c callback;

   public ConsentLoader(ConsentManager host, s.m.a.c callback) {
      this.host = host;
      this.callback = callback;
   }

   /**
    * Ignores the emitted pair and shows the consent screen with the callback given at
    * construction.
    */
   @Override
   public final void accept(Object value) {
      ConsentManager manager = this.host;
      s.m.a.c callback = this.callback;
      s.i.i.c pair = (s.i.i.c)value;
      manager.showConsent(callback);
   }
}
