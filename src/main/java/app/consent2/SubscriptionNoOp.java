package app.consent2;

import io.reactivex.functions.Consumer;

public final class SubscriptionNoOp implements Consumer {
   public static final SubscriptionNoOp INSTANCE = new SubscriptionNoOp();

   /**
    * Casts the value to u.b.y.b and does nothing else.
    */
   @Override
   public final void accept(Object value) {
      u.b.y.b subscription = (u.b.y.b)value;
   }
}
