package app.consent2;

import android.app.Activity;

import e.a.i.consentrx.ActivityExtractor;
import e.a.i.consentrx.RequestCodeFilter;
import app.lifecycle.AppLifecycle;

import io.reactivex.functions.Function;

public final class ActivityWaiter implements Function {
   public static final ActivityWaiter INSTANCE = new ActivityWaiter();

   // Uses the current activity, or waits for the first matching one from the lifecycle stream.
   @Override
   public final Object apply(Object value) {
      s.i.i.c pair = (s.i.i.c)value;
      Activity activity = AppLifecycle.getInstance().getCurrentActivity();
      // Without a current activity, the tracker stream is filtered by RequestCodeFilter and mapped
      // by ActivityExtractor. The pair argument is ignored.
      return activity != null ? new u.b.b0.e.f.o<>(activity)
            : ((AppLifecycle)AppLifecycle.HOLDER.get()).activityTracker.observe().n(RequestCodeFilter.INSTANCE).J(1L).C().m(ActivityExtractor.INSTANCE);
   }
}
