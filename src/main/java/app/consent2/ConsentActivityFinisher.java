/*
 * Consumer that calls finishConsent on the held ConsentActivity for each Boolean it receives,
 * whatever that value is.
 */
package app.consent2;

import com.lorrafen.consent.ConsentActivity;

import io.reactivex.functions.Consumer;

public final class ConsentActivityFinisher implements Consumer {
   public final ConsentActivity activity;

   public ConsentActivityFinisher(ConsentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      ConsentActivity activity = this.activity;
      Boolean state = (Boolean)value;
      activity.finishConsent();
   }
}
