package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

/**
 * Holds the attached view; getMvpView is null before attachView and after detachView.
 */
public class BasePresenterImpl<T extends BaseMvpView> implements BasePresenter<T> {

    private T mvpView;

    @Override
    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public T getMvpView() {
        return mvpView;
    }
}
