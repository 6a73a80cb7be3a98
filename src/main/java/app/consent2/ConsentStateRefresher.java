/*
 * Consumer that calls trySendConsent on the host ConsentManager for every Boolean it receives,
 * regardless of its value.
 */
package app.consent2;

import io.reactivex.functions.Consumer;

public final class ConsentStateRefresher implements Consumer {
   public final ConsentManager host;

   public ConsentStateRefresher(ConsentManager host) {
      this.host = host;
   }

   @Override
   public final void accept(Object value) {
      ConsentManager manager = this.host;
      Boolean state = (Boolean)value;
      manager.trySendConsent();
   }
}
