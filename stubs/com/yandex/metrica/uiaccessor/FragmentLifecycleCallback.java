// Stand-in for AppMetrica's fragment lifecycle callback (the SDK is not rebuilt here): registered on an activity's
// fragment manager, it keeps the listener and the activity it was made with.
package com.yandex.metrica.uiaccessor;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.yandex.metrica.p.a;

public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {

    public final a.a_2 listener;
    public final Activity activity;

    public FragmentLifecycleCallback(a.a_2 listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
}
