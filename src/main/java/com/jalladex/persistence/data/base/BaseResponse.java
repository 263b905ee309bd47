package com.jalladex.persistence.data.base;

import com.google.gson.annotations.SerializedName;

/**
 * The common envelope of the backend's answers: a meta status block and the payload in data.
 * Callers judge it by meta.statusCode rather than the HTTP code.
 */
public class BaseResponse<T> {
    @SerializedName("meta")
    public Meta meta;

    @SerializedName("data")
    public T data;
}
