/*
 * Attaches one fragment lifecycle callback to a FragmentActivity's support FragmentManager in b
 * and detaches it in a; both ignore other activity types. The callback is created on the first b
 * call from the a_2 given to the constructor and that first activity, and the same instance is
 * reused for every later activity.
 */
package com.yandex.metrica.p;

import android.app.Activity;

import com.yandex.metrica.uiaccessor.FragmentLifecycleCallback;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class a implements b {
    public final a_2 a;
    public FragmentManager.FragmentLifecycleCallbacks b;

    public a(a_2 callback) throws Throwable {
        this.a = callback;
    }

    @Override
    public void b(Activity activity) throws Throwable {
        if (activity instanceof FragmentActivity) {
            if (b == null) {
                b = new FragmentLifecycleCallback(a, activity);
            }
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // unregister first so the callback is never added twice
            fragmentManager.unregisterFragmentLifecycleCallbacks(b);
            // The true argument also delivers events for fragments held in child fragment
            // managers.
            fragmentManager.registerFragmentLifecycleCallbacks(b, true);
        }
    }

    @Override
    public void a(Activity activity) throws Throwable {
        // If b never ran for a FragmentActivity, no callback exists and nothing is unregistered.
        if (activity instanceof FragmentActivity
                && b != null) {
            FragmentManager fragmentManager = ((FragmentActivity) activity)
                    .getSupportFragmentManager();
            fragmentManager.unregisterFragmentLifecycleCallbacks(b);
        }
    }

    public interface a_2 {
        void a(Activity activity);
    }
}
