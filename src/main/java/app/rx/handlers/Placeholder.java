/*
 * Declares an empty public class with no fields or methods.
 */
package app.rx.handlers;

public class Placeholder {
}
