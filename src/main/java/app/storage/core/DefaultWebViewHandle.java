/*
 * Member-free implementation of WebViewHandle, adding no state or behavior.
 */
package app.storage.core;

public final class DefaultWebViewHandle implements WebViewHandle {}
