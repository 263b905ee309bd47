/*
 * Turns errors from RxJava streams into one-shot LiveData events that a screen can observe, and
 * owns a CompositeDisposable that subclasses fill and that is disposed when the model is cleared.
 * getErrorHandler returns the consumer to pass as a subscription's error callback.
 */
package com.cysanex.base.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.cysanex.base.network.NoNetworkException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.rxjava3.functions.Consumer;

public class BaseViewModel2 extends ViewModel {
    protected io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    /**
     * Each flag is a SingleLiveEvent, so an observer gets each posted value once and not again
     * after it resubscribes.
     */
    protected SingleLiveEvent<Boolean> noNetwork = new SingleLiveEvent<>();
    protected SingleLiveEvent<Boolean> otherError = new SingleLiveEvent<>();
    protected SingleLiveEvent<Boolean> timeout = new SingleLiveEvent<>();
    protected SingleLiveEvent<Boolean> loading = new SingleLiveEvent<>();


    public BaseViewModel2() {
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Turns off the loading flag before sorting the error, so a failed request does not leave
     * loading shown. postValue lets this run on any thread. An unknown host counts as missing
     * network, and any other type goes to otherError.
     */
    public Consumer<Throwable> getErrorHandler() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                loading.postValue(false);
                logging.Logger.e(throwable);
                if (throwable instanceof NoNetworkException) {
                    noNetwork.postValue(true);
                } else if (throwable instanceof SocketTimeoutException) {
                    timeout.postValue(true);
                } else if (throwable instanceof UnknownHostException) {
                    noNetwork.postValue(true);
                } else {
                    logging.Logger.error("other noNetwork layer error publishing");
                    otherError.postValue(true);
                }
            }
        };
    }

    public LiveData<Boolean> getNoNetwork() {
        return noNetwork;
    }

    public LiveData<Boolean> getOtherError() {
        return otherError;
    }

    public LiveData<Boolean> getTimeout() {
        return timeout;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
