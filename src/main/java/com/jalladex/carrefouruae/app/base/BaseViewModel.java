package com.jalladex.carrefouruae.app.base;

import androidx.lifecycle.ViewModel;

import lm0.b_2;

import app.common.image.WishlistUpdate;

import com.cysanex.base.viewmodel.SingleLiveEvent;

/**
 * A base class for {@link androidx.lifecycle.ViewModel}
 */
public class BaseViewModel extends ViewModel {

    /**
     * Shared by every subclass; final, so observers can attach once and the instance never
     * changes.
     */
    protected final SingleLiveEvent<WishlistUpdate> stateLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> loadingLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> emptyLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> errorLiveData = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> retryLiveData = new SingleLiveEvent<>();

    protected b_2 disposables = new b_2();


    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.d();
    }
}
