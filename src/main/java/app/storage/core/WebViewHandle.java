/*
 * Member-free interface; DefaultWebViewHandle implements it.
 */
package app.storage.core;

public interface WebViewHandle {}
