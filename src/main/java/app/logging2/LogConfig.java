/*
 * Global logging switch, off by default, read through a synchronized getter.
 */
package app.logging2;

public class LogConfig {
    public static boolean enabled = false;
    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
