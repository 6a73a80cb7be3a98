package e.a.i.consentrx;

import android.app.Activity;

import u.b.a0.k;

import w.f;

public final class RequestCodeFilter implements k<f<Integer, Activity>> {
    public static final RequestCodeFilter INSTANCE = new RequestCodeFilter();

    @Override
    public boolean test(f<Integer, Activity> pair) {
        // Passes only pairs whose request code is 102.
        return pair.a == 102;
    }
}
