/*
 * Runs RxJava requests through a scheduler provider and reports each result as a DataWrapper whose
 * state code is 0 for loading, 1 for success or 2 for error, delivered to either a MutableLiveData
 * or a Consumer. The execute overloads sort each emitted item by its response type and status
 * code, while errors that arrive as an ErrorEntity are wrapped as they are. Every subscription
 * goes into a CompositeDisposable that onCleared disposes. switchState lets a caller branch on the
 * state code, the switchHttpError helpers branch on an HTTP code, and Gson parses error bodies.
 */
package com.cysanex.base.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jalladex.persistence.data.base.AcceptableResponse;
import com.jalladex.persistence.data.base.BaseResponse;
import com.jalladex.persistence.data.base.IAcceptableResponse;
import com.jalladex.persistence.data.base.PersistenceBaseResponse;
import com.cysanex.base.model.data.AcceptableCyberSourceResponse;
import com.cysanex.base.model.data.DataState;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.model.error.ErrorEntity;
import com.cysanex.base.model.error.ErrorState;
import com.cysanex.base.utils.RxUtils;
import com.cysanex.base.utils.SchedulerProvider;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.HttpException;

@Instrumented
public class RemoteDataViewModel extends BaseViewModel {

    /**
     * Separate from the parent's disposables; it holds only the subscriptions made by execute.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;

    private SchedulerProvider schedulerProvider;

    private Gson gson;

    public RemoteDataViewModel(@NonNull Application application, SchedulerProvider schedulerProviders) {
        super(application);
        compositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        gson = new Gson();
        schedulerProvider = schedulerProviders;
    }

    /**
     * The loading state is posted before subscribing. Because postValue keeps only the latest
     * pending value, a result posted before the main thread runs can replace the loading state,
     * and observers then never see it.
     */
    protected <T> void execute(boolean showLoading, Observable<T> source, MutableLiveData<DataWrapper<T>> callback) {
        if (showLoading) {
            callback.postValue(getLoadingStateDataWrapper());
        }

        compositeDisposable.add(RxUtils.subscribe(schedulerProvider, source,
                new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Throwable {
                        // AcceptableResponse is checked first, so such an item counts as success
                        // whatever else it is.
                        if (continueOnAcceptableRequest(t, callback)) {
                            return;
                        }

                        if (t instanceof BaseResponse) {
                            int responseCode = ((BaseResponse) t).meta.statusCode;
                            // Only 200, 201 and 202 count as success. For example, a 204 becomes
                            // an error that carries the meta message and the code 204.
                            if (responseCode == 200 ||
                                    responseCode == 201 ||
                                    responseCode == 202) {
                                callback.postValue(new DataWrapper<T>(new DataState(1), t));
                            } else {
                                ErrorEntity errorEntity = new ErrorEntity(new ErrorState(ErrorState.OTHER),
                                        null, ((BaseResponse) t).meta.message, ((BaseResponse) t).meta.statusCode);
                                callback.postValue(new DataWrapper<T>(new DataState(2), errorEntity));
                            }
                        } else if (t instanceof IAcceptableResponse) {
                            callback.postValue(new DataWrapper<T>(new DataState(1), t));
                        } else {
                            // An item of no known type becomes an error with no throwable, no
                            // message and code 0.
                            ErrorEntity errorEntity = new ErrorEntity(new ErrorState(ErrorState.OTHER),
                                    null, null, 0);
                            callback.postValue(new DataWrapper<T>(new DataState(2), errorEntity));
                        }
                    }
                },
                new Consumer<ErrorEntity>() {
                    @Override
                    public void accept(ErrorEntity errorEntity) throws Throwable {
                        callback.postValue(new DataWrapper<T>(new DataState(2), errorEntity));
                    }
                }));

    }

    private <T> boolean continueOnAcceptableRequest(T t, MutableLiveData<DataWrapper<T>> callback) {
        if(t instanceof AcceptableResponse) {
            callback.postValue(new DataWrapper<T>(new DataState(1), t));
            return true;
        }

        return false;
    }


    /**
     * Sorts results the same way as the LiveData overload, but also accepts
     * PersistenceBaseResponse and AcceptableCyberSourceResponse as success, and calls the consumer
     * directly instead of posting. If the loading callback fails, the failure is logged and the
     * request still runs.
     */
    protected <T> void execute(boolean showLoading, Observable<T> source, Consumer<DataWrapper<T>> callback) {
        if (showLoading) {
            try {
                callback.accept(getLoadingStateDataWrapper());
            } catch (Throwable e) {
                logging.Logger.error(e.getLocalizedMessage());
            }
        }

        compositeDisposable.add(RxUtils.subscribe(schedulerProvider, source,
                new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Throwable {
                        if (continueOnAcceptableRequest(t, callback)) {
                            return;
                        }

                        if (t instanceof BaseResponse) {
                            int responseCode = ((BaseResponse) t).meta.statusCode;
                            if (responseCode == 200 ||
                                    responseCode == 201 ||
                                    responseCode == 202) {
                                callback.accept(new DataWrapper<T>(new DataState(1), t));
                            } else {
                                ErrorEntity errorEntity = new ErrorEntity(new ErrorState(ErrorState.OTHER),
                                        null, ((BaseResponse) t).meta.message, ((BaseResponse) t).meta.statusCode);
                                callback.accept(new DataWrapper<T>(new DataState(2), errorEntity));
                            }
                        } else if (t instanceof PersistenceBaseResponse) {
                            callback.accept(new DataWrapper<T>(new DataState(1), t));
                        } else if (t instanceof IAcceptableResponse) {
                            callback.accept(new DataWrapper<T>(new DataState(1), t));
                        } else if (t instanceof AcceptableCyberSourceResponse) {
                            callback.accept(new DataWrapper<T>(new DataState(1), t));
                        } else {
                            ErrorEntity errorEntity = new ErrorEntity(new ErrorState(ErrorState.OTHER),
                                    null, null, 0);
                            callback.accept(new DataWrapper<T>(new DataState(2), errorEntity));
                        }
                    }
                },
                new Consumer<ErrorEntity>() {
                    @Override
                    public void accept(ErrorEntity errorEntity) throws Throwable {
                        callback.accept(new DataWrapper<T>(new DataState(2), errorEntity));
                    }
                }));
    }

    /**
     * A Single source runs as an Observable that emits once; see the Observable overload.
     */
    protected <T> void execute(boolean showLoading, Single<T> source, Consumer<DataWrapper<T>> callback) {
        // The Single is converted, so its one value or its error follows the Observable path
        // above.
        execute(showLoading, source.toObservable(), callback);
    }

    /**
     * An exception thrown by the consumer is not caught here; it passes up to the success
     * callback, which declares throws Throwable.
     */
    private <T> boolean continueOnAcceptableRequest(T t, Consumer<DataWrapper<T>> callback) throws Throwable {
        if(t instanceof AcceptableResponse) {
            callback.accept(new DataWrapper<T>(new DataState(1), t));
            return true;
        }

        return false;
    }

    @SuppressLint("RestrictedApi")
    protected <T> void notifyLiveData(MutableLiveData<T> liveData, T data) {
        // On the main thread setValue delivers the value at once. From other threads postValue
        // hands it to the main thread, where only the last of several quick posts is delivered.
        if (androidx.arch.core.executor.ArchTaskExecutor.getInstance().isMainThread()) {
            liveData.setValue(data);
        } else {
            liveData.postValue(data);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }


    public void logError(ErrorEntity errorEntity) {
        logging.Logger.e(errorEntity.getThrowable());
    }

    public void logError(Throwable throwable) {
        logging.Logger.e(throwable);
    }

    /**
     * Returns null for null input, and logs the error and returns null when parsing fails.
     */
    public <T> T getErrorResponse(String errorResponse, Class<T> clazz) {
        T errorEntity = null;
        if (errorResponse != null) {
            try {
                errorEntity = gson.fromJson(errorResponse, (Type) clazz);
            } catch (Exception e) {
                logging.Logger.e(e);
            }

        }
        return errorEntity;
    }

    /**
     * Parses the error body of an {@link HttpException} into the given class
     *
     * @return parsed body, or null if it cannot be read or parsed
     */
    protected <RC> RC convertErrorResponseTo(Throwable throwable, Class<RC> clazz) {
        // Any failure yields null: a throwable that is not an HttpException, a missing response or
        // body, or JSON that does not parse.
        if (throwable == null) {
            return null;
        }
        try {
            String errorBody = ((HttpException) throwable).response().errorBody().string();
            return gson.fromJson(errorBody, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * State 0 marks loading, and the wrapper carries no data.
     */
    protected DataWrapper getLoadingStateDataWrapper() {
        return new DataWrapper(new DataState(0));
    }


    public <T> void switchState(DataWrapper<T> data, Consumer<DataWrapper<T>> onLoadingState,
                                Consumer<DataWrapper<T>> onSuccessState,
                                Consumer<DataWrapper<T>> onErrorState) {
        try {
            // A code other than 0, 1 or 2 calls nothing. An exception thrown by a callback is
            // printed and not rethrown.
            switch (data.getStatus().getCurrentState()) {
                case 0: // loading
                    onLoadingState.accept(data);
                    break;
                case 1: // success
                    onSuccessState.accept(data);
                    break;
                case 2: // error
                    onErrorState.accept(data);
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * -1 is the connection-error code, and any code not listed, for example 403, goes to
     * onDefault. Each consumer receives the code boxed as an Integer. Only Exception subclasses
     * are caught and logged; other Throwables from a consumer propagate.
     */
    public static void switchHttpError(int errorCode,
                                       Consumer onDefault,
                                       Consumer onConnectionError,
                                       Consumer onBadRequest,
                                       Consumer onUnauthorized,
                                       Consumer onNotFound,
                                       Consumer onServerError,
                                       Consumer onServiceUnavailable) throws Throwable {
        try {
            switch (errorCode) {
                case -1:
                    onConnectionError.accept(errorCode);
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:
                    onBadRequest.accept(errorCode);
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    onUnauthorized.accept(errorCode);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    onNotFound.accept(errorCode);
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    onServerError.accept(errorCode);
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    onServiceUnavailable.accept(errorCode);
                    break;

                default:
                    onDefault.accept(errorCode);
                    break;

            }
        } catch (Exception e) {
            logging.Logger.e(e);
        }
    }

    /**
     * Groups five codes into one callback: 400, 401, 404, 500 and 503 call onHttpError, -1 calls
     * onNetworkError, and any other code, for example 403, calls onDefault. Unlike the static
     * version, every Throwable is caught and logged.
     */
    public void switchHttpError(int errorCode, Consumer onDefault, Consumer onNetworkError, Consumer onHttpError) {
        try {
            switch (errorCode) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                case HttpURLConnection.HTTP_NOT_FOUND:
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    onHttpError.accept(errorCode);
                    break;

                case -1:
                    onNetworkError.accept(errorCode);
                    break;

                default:
                    onDefault.accept(errorCode);
                    break;

            }
        } catch (Throwable e) {
            logging.Logger.e(e);
        }
    }

}
