/*
 * Shared ViewModel base. Subclasses publish state, loading, empty, error and retry signals through
 * the single-event live data fields. They register Rx subscriptions in one CompositeDisposable,
 * which is disposed when the ViewModel is cleared.
 */
package com.jalladex.carrefouruae.app.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.common.image.WishlistUpdate;

import com.cysanex.base.viewmodel.SingleLiveEvent;

/**
 * A base class for {@link androidx.lifecycle.ViewModel}
 */
public class BaseViewModel extends ViewModel {

    protected final SingleLiveEvent<WishlistUpdate> stateLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> loadingLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> emptyLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> errorLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> retryLiveData = new SingleLiveEvent<>();

    /**
     * After onCleared disposes it, any later add to this container disposes the added item at
     * once.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
