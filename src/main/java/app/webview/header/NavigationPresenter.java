/*
 * Declares no members; the header presenter holds one as a dependency.
 */
package app.webview.header;

public interface NavigationPresenter {
}
