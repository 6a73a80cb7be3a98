/*
 * Two activity hooks; in a, b registers a fragment callback and a removes it.
 */
package com.yandex.metrica.p;

import android.app.Activity;

public interface b {
    void b(Activity activity) throws Throwable;
    void a(Activity activity) throws Throwable;
}
