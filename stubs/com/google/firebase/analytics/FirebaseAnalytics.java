// Stand-in for Firebase Analytics (Firebase and its servers are not rebuilt here): it keeps the
// events that would be logged, each as its name and parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** The names of the parameters that Firebase knows. */
    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    /** An event as it was logged. */
    public static final class Logged {
        public final String name;
        public final Bundle params;

        Logged(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static FirebaseAnalytics instance;

    public final List<Logged> logged = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        logged.add(new Logged(name, params == null ? new Bundle() : new Bundle(params)));
    }
}
