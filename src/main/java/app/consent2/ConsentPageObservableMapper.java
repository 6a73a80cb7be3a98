package app.consent2;

import io.reactivex.functions.Function;

public final class ConsentPageObservableMapper implements Function {
   public final ConsentManager host;

   public ConsentPageObservableMapper(ConsentManager host) {
      this.host = host;
   }

   /**
    * Ignores the state and reloads the region source. Calls c() on a u.b.b0.c.c, otherwise wraps
    * the source in u.b.b0.e.f.x_2.
    */
   @Override
   public final Object apply(Object value) {
      ConsentManager manager = this.host;
      Integer state = (Integer)value;
      u.b.s_2 regionSource = manager.regionSource.load();
      return regionSource instanceof u.b.b0.c.c ? ((u.b.b0.c.c)regionSource).c() : new u.b.b0.e.f.x_2<>(regionSource);
   }
}
