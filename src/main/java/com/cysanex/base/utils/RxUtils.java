package com.cysanex.base.utils;

import android.util.Log;

import com.cysanex.base.model.error.ErrorEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Subscribes request streams the one way the app does: the work on the io scheduler, the result on
 * the UI thread, a failure turned into an {@link ErrorEntity}.
 */
public final class RxUtils {

    private static final String TAG = "RxUtils";

    private RxUtils() {
    }

    /**
     * onError gets an ErrorEntity built from the failure: its ErrorState, the Throwable, its
     * message and the HTTP code (-1 when the failure is not an HTTP error).
     */
    public static <T> Disposable subscribe(SchedulerProvider schedulerProvider, Observable<T> source,
                                           Consumer<T> onNext, Consumer<ErrorEntity> onError) {
        return source
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onNext, throwable -> onError.accept(toErrorEntity(throwable)));
    }

    /**
     * Runs the request on the io scheduler and drops its result; a failure is only logged.
     */
    public static <T> Disposable subscribeSilently(SchedulerProvider schedulerProvider, Observable<T> source) {
        return source
                .subscribeOn(schedulerProvider.io())
                .subscribe(result -> { }, throwable -> Log.w(TAG, "silent request failed", throwable));
    }

    private static ErrorEntity toErrorEntity(Throwable throwable) {
        return new ErrorEntity(UrlClassifier.INSTANCE.toErrorState(throwable), throwable,
                throwable.getMessage(), UrlClassifier.INSTANCE.getHttpErrorCode(throwable));
    }
}
