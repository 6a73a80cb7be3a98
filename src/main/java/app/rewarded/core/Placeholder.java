/*
 * Empty class with no fields and only a no-argument constructor.
 */
package app.rewarded.core;

public class Placeholder {
    public Placeholder() {
    }
}
