/*
 * Adds no members; the header view's PresenterAware type names it.
 */
package app.webview.header;

import com.hyprmx.android.sdk.mvp.BasePresenter;

public interface HeaderPresenter extends BasePresenter {
}
