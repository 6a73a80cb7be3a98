package app.mvp;

/**
 * A view that is handed its presenter.
 */
public interface PresenterAware<T> {
    void setPresenter(T presenter);
}
