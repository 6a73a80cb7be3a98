/*
 * Writes messages and stack traces to Android's Log, using the logging class's simple name as the
 * tag. Each call is dropped when its priority is below the value returned by the level provider's
 * j(). The public overloads each set a priority of 3, 4 or 6 and pass to one private method, which
 * checks the level, formats the message with its arguments, and then logs the throwable's stack
 * trace as a separate entry.
 */
package com.criteo.publisher.logging;

import android.util.Log;

import com.criteo.publisher.d0.h;

public class a {
    /**
     * Shared empty argument array for the overloads that take a throwable, so String.format
     * receives no arguments.
     */
    private static final Object[] c = new Object[0];
    private final String a;
    private final h b;

    public a(Class<?> loggingClass, h levelProvider) {
        this.a = loggingClass.getSimpleName();
        this.b = levelProvider;
    }

    public void a(String message, Throwable throwable) {
        a(3, message, c, throwable);
    }

    public void b(String message, Object... args) {
        a(4, message, args, null);
    }

    public void a(String message, Object... args) {
        a(3, message, args, null);
    }

    public void b(String message, Throwable throwable) {
        a(6, message, c, throwable);
    }

    public void a(Throwable throwable) {
        // Logs at priority 6 with only the stack trace, because the private method skips the null
        // message.
        a(6, null, c, throwable);
    }

    private void a(int priority, String message, Object[] args, Throwable throwable) {
        if (!a(priority)) {
            return;
        }
        if (message != null) {
            // The message and the throwable go out as two separate Log entries, message first, and
            // either may be absent.
            a(priority, String.format(message, args));
        }
        if (throwable != null) {
            a(priority, Log.getStackTraceString(throwable));
        }
    }

    public void a(int priority, String message) {
        // This public path skips the level check and writes every message it is given.
        Log.println(priority, this.a, message);
    }

    // Only priorities at or above the provider's minimum level are written
    private boolean a(int priority) {
        return priority >= this.b.j();
    }
}
