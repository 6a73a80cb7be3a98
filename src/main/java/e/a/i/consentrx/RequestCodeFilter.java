/*
 * Predicate that passes only pairs whose integer is 102; the Integer is unboxed for the
 * comparison, so a null first value throws.
 */
package e.a.i.consentrx;

import android.app.Activity;

import io.reactivex.functions.Predicate;

import kotlin.Pair;

public final class RequestCodeFilter implements Predicate<Pair<Integer, Activity>> {
    public static final RequestCodeFilter INSTANCE = new RequestCodeFilter();

    @Override
    public boolean test(Pair<Integer, Activity> pair) {
        return pair.getFirst() == 102;

    }
}
