/*
 * Maps each incoming pair to ConsentManager.consentNeededStream(), ignoring the pair's contents.
 */
package app.consent2;

import io.reactivex.functions.Function;

public final class ConsentStateMapper implements Function {
   public static final ConsentStateMapper INSTANCE = new ConsentStateMapper();

   @Override
   public final Object apply(Object value) {
      androidx.core.util.Pair pair = (androidx.core.util.Pair)value;
      return ConsentManager.consentNeededStream();
   }
}
