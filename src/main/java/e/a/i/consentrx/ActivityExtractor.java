/*
 * RxJava function that returns the activity half of an (Integer, Activity) pair and drops the
 * integer, exposed as a shared singleton.
 */
package e.a.i.consentrx;

import android.app.Activity;

import io.reactivex.functions.Function;

import kotlin.Pair;

public final class ActivityExtractor implements Function<Pair<Integer, Activity>, Activity> {
    public static final ActivityExtractor INSTANCE = new ActivityExtractor();

    @Override
    public Activity apply(Pair<Integer, Activity> pair) {
        return pair.getSecond();

    }
}
