/*
 * Consumer that, for each request pair, asks the host ConsentManager to show consent on the
 * FragmentActivity given at construction; the pair's contents are not used.
 */
package app.consent2;

import io.reactivex.functions.Consumer;

public final class ConsentLoader implements Consumer {
   public final ConsentManager host;
   public final androidx.fragment.app.FragmentActivity callback;

   public ConsentLoader(ConsentManager host, androidx.fragment.app.FragmentActivity callback) {
      this.host = host;
      this.callback = callback;
   }

   @Override
   public final void accept(Object value) {
      ConsentManager manager = this.host;
      androidx.fragment.app.FragmentActivity callback = this.callback;
      androidx.core.util.Pair pair = (androidx.core.util.Pair)value;
      manager.showConsent(callback);
   }
}
