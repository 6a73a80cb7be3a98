/*
 * Shared error consumer that casts its value to Throwable and takes no further action.
 */
package app.consent2;

import io.reactivex.functions.Consumer;

public final class ErrorSwallowerA implements Consumer {
   public static final ErrorSwallowerA INSTANCE = new ErrorSwallowerA();

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
   }
}
