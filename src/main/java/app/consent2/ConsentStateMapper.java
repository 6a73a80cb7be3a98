package app.consent2;

import io.reactivex.functions.Function;

public final class ConsentStateMapper implements Function {
   public static final ConsentStateMapper INSTANCE = new ConsentStateMapper();

   /**
    * Ignores the incoming pair and always switches to ConsentManager.consentNeededStream().
    */
   @Override
   public final Object apply(Object value) {
      s.i.i.c pair = (s.i.i.c)value;
      return ConsentManager.consentNeededStream();
   }
}
