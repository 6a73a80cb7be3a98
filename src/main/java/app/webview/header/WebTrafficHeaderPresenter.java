/*
 * Connects a header model to its view. The constructor checks and stores its arguments and
 * registers itself with the view through setPresenter. It then applies the model's close button
 * color (only when closeable), the background color and the minimum height. The model keeps colors
 * as strings, and they are converted with parseColor each time they are shown. reset returns the
 * view to an empty state but leaves the background and height set at construction untouched.
 */
package app.webview.header;

import org.jetbrains.annotations.NotNull;

import app.omid.util.OmidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WebTrafficHeaderPresenter implements HeaderPresenter {
    public final boolean closeable;
    @NotNull
    public final WebTrafficHeader headerUIModel;
    @NotNull
    public final NavigationPresenter navigationPresenter;
    @NotNull
    public final WebTrafficHeaderView webTrafficHeaderView;

    public WebTrafficHeaderPresenter(@NotNull WebTrafficHeader headerUIModel, @NotNull WebTrafficHeaderView webTrafficHeaderView, boolean closeable, @NotNull NavigationPresenter navigationPresenter) {
        Intrinsics.checkParameterIsNotNull(headerUIModel, "headerUIModel");
        Intrinsics.checkParameterIsNotNull(webTrafficHeaderView, "webTrafficHeaderView");
        Intrinsics.checkParameterIsNotNull(navigationPresenter, "navigationPresenter");
        this.headerUIModel = headerUIModel;
        this.webTrafficHeaderView = webTrafficHeaderView;
        this.closeable = closeable;
        this.navigationPresenter = navigationPresenter;
        // Registration happens before any styling call, so the view already holds its presenter
        // when showCloseButton and the setters run.
        this.webTrafficHeaderView.setPresenter(this);
        if (closeable) {
            this.webTrafficHeaderView.showCloseButton(OmidUtilsKt.parseColor(this.headerUIModel.closeButtonColor));
        }
        this.webTrafficHeaderView.setBackgroundColor(OmidUtilsKt.parseColor(this.headerUIModel.bgColor));
        this.webTrafficHeaderView.setMinHeight(this.headerUIModel.minimumHeaderHeight);
    }

    public void reset() {
        this.webTrafficHeaderView.hideCountDown();
        this.webTrafficHeaderView.hideFinishButton();
        this.webTrafficHeaderView.hideNextButton();
        // The title is cleared by setting an empty string, because setTitleText takes a non-null
        // string and the interface has no hide call for the title.
        this.webTrafficHeaderView.setTitleText("");
        this.webTrafficHeaderView.hidePageCount();
        this.webTrafficHeaderView.hideProgressSpinner();
        // reset shows the close button only when closeable, like the constructor.
        if (this.closeable) {
            this.webTrafficHeaderView.showCloseButton(OmidUtilsKt.parseColor(this.headerUIModel.closeButtonColor));
        }
    }
}
