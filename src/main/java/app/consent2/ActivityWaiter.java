/*
 * Maps a request pair to a Single of the Activity to use: the tracker's resumed activity right
 * away, or else the first activity change that passes RequestCodeFilter, mapped through
 * ActivityExtractor.
 */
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
      androidx.core.util.Pair pair = (androidx.core.util.Pair)value;
      Activity activity = AppLifecycle.getInstance().getActivityTracker().getResumedActivity();
      // take(1) with singleOrError makes the Single fail with NoSuchElementException if the change
      // stream completes before any match; the incoming pair is not read.
      return activity != null ? io.reactivex.Single.just(activity)
            : ((AppLifecycle)AppLifecycle.getInstance()).getActivityTracker().getActivityChanges().filter(RequestCodeFilter.INSTANCE).take(1L).singleOrError().map(ActivityExtractor.INSTANCE);
   }
}
