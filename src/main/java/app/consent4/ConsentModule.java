/*
 * Member-free type under which ApplicationModule hands out the consent controller.
 */
package app.consent4;

public interface ConsentModule {}
