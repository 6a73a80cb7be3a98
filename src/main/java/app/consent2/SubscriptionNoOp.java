package app.consent2;

import io.reactivex.functions.Consumer;

public final class SubscriptionNoOp implements Consumer {
   public static final SubscriptionNoOp INSTANCE = new SubscriptionNoOp();

   /**
    * Casts the value to io.reactivex.disposables.Disposable and does nothing else.
    */
   @Override
   public final void accept(Object value) {
      io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable)value;
   }
}
