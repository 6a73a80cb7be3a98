/*
 * Declares the operations the header presenter drives on its view. These show, hide and fill the
 * countdown, title, page count, next and finish buttons, close button and progress spinner, and
 * set the background color and minimum height. Through PresenterAware the view receives its
 * HeaderPresenter.
 */
package app.webview.header;

import org.jetbrains.annotations.NotNull;

import app.mvp.PresenterAware;

public interface WebTrafficHeaderView extends PresenterAware<HeaderPresenter> {
    void disableCloseButton();

    void enableCloseButton();

    void hideCountDown();

    void hideFinishButton();

    void hideNextButton();

    void hidePageCount();

    void hideProgressSpinner();

    void setBackgroundColor(int i);

    void setCountDown(@NotNull String str);

    void setMinHeight(int i);

    void setPageCount(int i, int i2);

    void setPageCountState(int i, int i2);

    void setTitleText(@NotNull String str);

    void showCloseButton(int i);

    void showFinishButton(@NotNull String str, int i, int i2, int i3, int i4);

    void showNextButton(@NotNull String str, int i, int i2, int i3, int i4);

    void showProgressSpinner();

    void showProgressSpinner(int i);
}
