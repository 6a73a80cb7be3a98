/*
 * Options type with no members, accepted by the StringBuilderBuffer constructor.
 */
package app.logging2;

public class LogOptions {
}
