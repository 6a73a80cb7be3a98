/*
 * Function that maps each Integer to a fresh limit-ad-tracking lookup from the manager's
 * regionSource.
 */
package app.consent2;

import io.reactivex.functions.Function;

public final class ConsentPageObservableMapper implements Function<Integer, io.reactivex.Observable<Boolean>> {
   public final ConsentManager host;

   public ConsentPageObservableMapper(ConsentManager host) {
      this.host = host;
   }

   /**
    * Ignores the state and reloads the region source, as an Observable.
    */
   @Override
   public final io.reactivex.Observable<Boolean> apply(Integer value) {
      ConsentManager manager = this.host;
      Integer state = (Integer)value;
      // toObservable yields a stream that emits the Single's one Boolean and completes, or passes
      // on its error, so it can be returned as an Observable.
      io.reactivex.Single<Boolean> regionSource = manager.regionSource.observeLimitAdTracking();
      return regionSource.toObservable();
   }
}
