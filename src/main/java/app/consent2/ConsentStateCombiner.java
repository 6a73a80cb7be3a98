/*
 * Combines four upstream values, three Integers and a Boolean, into the result of the host's
 * isConsentNeeded.
 */
package app.consent2;

import io.reactivex.functions.Function4;

public final class ConsentStateCombiner implements Function4 {
   public final ConsentManager host;

   public ConsentStateCombiner(ConsentManager host) {
      this.host = host;
   }

   @Override
   public final Object apply(Object first, Object second, Object third, Object fourth) {
      ConsentManager manager = this.host;
      Integer firstState = (Integer)first;
      Integer secondState = (Integer)second;
      Boolean flag = (Boolean)third;
      Integer fourthState = (Integer)fourth;
      // The inputs are cast but not read, so each new combination just triggers a fresh
      // isConsentNeeded check.
      return manager.isConsentNeeded();
   }
}
