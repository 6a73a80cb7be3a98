/*
 * Reports whether particular mediation adapter classes are present, by looking each one up by name
 * through this class's own class loader. The static block builds one instance of the nested a when
 * b is loaded.
 */
package com.criteo.publisher.x;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class b {

    public static final class a {
        private a() {
        }

        public a(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new a(null);
    }

    public boolean a() {
        return a("com.criteo.mediation.google.CriteoAdapter");
    }

    public boolean b() {
        return a("com.criteo.mediation.mopub.CriteoBannerAdapter");
    }

    // Looks the class up without initializing it to see whether it is on the classpath
    private boolean a(@NotNull String className) {
        try {
            Class.forName(className, false, b.class.getClassLoader());
            return true;
        } catch (LinkageError | ClassNotFoundException ignored) {
            return false;
        }
    }
}
