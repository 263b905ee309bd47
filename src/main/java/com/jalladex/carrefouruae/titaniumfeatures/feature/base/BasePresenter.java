package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

/**
 * A presenter bound to one view while that view exists.
 */
public interface BasePresenter<T extends BaseMvpView> {
    void attachView(T mvpView);

    void detachView();
}
