package e.a.i.consentrx;

import android.app.Activity;

import u.b.a0.j;

import w.f;

public final class ActivityExtractor implements j<f<Integer, Activity>, Activity> {
    public static final ActivityExtractor INSTANCE = new ActivityExtractor();

    @Override
    public Activity apply(f<Integer, Activity> pair) {
        // Keeps only the activity from an (request code, activity) pair.
        return pair.b;
    }
}
