/*
 * Shared error consumer that reads ConfigModule.INSTANCE and takes no further action with the
 * Throwable it receives.
 */
package app.rx.handlers;

import config.module.ConfigModule;

import io.reactivex.functions.Consumer;

public final class FallbackErrorConsumer implements Consumer {
   public static final FallbackErrorConsumer INSTANCE = new FallbackErrorConsumer();

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      ConfigModule module = ConfigModule.INSTANCE;
   }
}
