/*
 * Shared Action whose run method does nothing when invoked.
 */
package app.consent2;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
   public static final EmptyAction INSTANCE = new EmptyAction();

   @Override
   public final void run() {
   }
}
