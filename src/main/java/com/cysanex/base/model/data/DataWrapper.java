package com.cysanex.base.model.data;

import com.cysanex.base.model.error.ErrorEntity;

import java.util.function.Consumer;

/**
 * One result of a request as it reaches a screen: its {@link DataState} (0 loading, 1 success,
 * 2 error), the data, the error and a message. A wrapper never changes; loading, success and error
 * give a new wrapper in that state.
 *
 * @param <T> the type of the data
 */
public class DataWrapper<T> {

    private final DataState status;
    private final T data;
    private final ErrorEntity errorEntity;
    private final String message;

    public DataWrapper() {
        this(null, null, null, null);
    }

    public DataWrapper(DataState status) {
        this(status, null, null, null);
    }

    public DataWrapper(DataState status, T data) {
        this(status, data, null, null);
    }

    /**
     * The message is the error's own message.
     */
    public DataWrapper(DataState status, ErrorEntity errorEntity) {
        this(status, null, errorEntity, errorEntity != null ? errorEntity.getMessage() : null);
    }

    public DataWrapper(DataState status, T data, String message) {
        this(status, data, null, message);
    }

    private DataWrapper(DataState status, T data, ErrorEntity errorEntity, String message) {
        this.status = status;
        this.data = data;
        this.errorEntity = errorEntity;
        this.message = message;
    }

    public DataState getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public ErrorEntity getErrorEntity() {
        return errorEntity;
    }

    public String getMessage() {
        return message;
    }

    public DataWrapper<T> loading() {
        return new DataWrapper<>(new DataState(0));
    }

    public DataWrapper<T> success(T data) {
        return new DataWrapper<>(new DataState(1), data);
    }

    public DataWrapper<T> error(ErrorEntity errorEntity) {
        return new DataWrapper<T>(new DataState(2), errorEntity);
    }

    public DataWrapper<T> error(String message) {
        return new DataWrapper<T>(new DataState(2), null, message);
    }

    /**
     * An error that still carries data (what was had before it failed, for instance).
     */
    public DataWrapper<T> error(ErrorEntity errorEntity, T data) {
        return new DataWrapper<>(new DataState(2), data, errorEntity,
                errorEntity != null ? errorEntity.getMessage() : null);
    }

    /**
     * Hands this wrapper to the handler of its state. A wrapper without a state, or with a state
     * other than 0, 1 and 2, goes to none.
     */
    public void switchState(Consumer<DataWrapper<T>> onLoading, Consumer<DataWrapper<T>> onSuccess,
                            Consumer<DataWrapper<T>> onError) {
        if (status == null) {
            return;
        }
        switch (status.getCurrentState()) {
            case 0:
                onLoading.accept(this);
                break;
            case 1:
                onSuccess.accept(this);
                break;
            case 2:
                onError.accept(this);
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "DataWrapper(" + status + ", data=" + data + ", error=" + errorEntity + ", message=" + message + ")";
    }
}
