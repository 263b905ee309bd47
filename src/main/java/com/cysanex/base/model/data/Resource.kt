/*
 * Pairs a payload with a Status so callers can tell success, error and loading apart. The
 * companion factories set the matching status and leave unused fields null.
 */
package com.cysanex.base.model.data

import com.jalladex.persistence.data.base.ErrorResponse

data class Resource<out T>(val status: Status, val data: T?, val message: String?, val errorJson: String? = null, val errorResponse: ErrorResponse? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Only this factory fills message (empty by default), raw error JSON or a parsed
         * ErrorResponse. Data stays optional.
         */
        fun <T> error(data: T? = null, message: String = "", errorJson: String? = null, errorResponse: ErrorResponse? = null): Resource<T> {
            return Resource(Status.ERROR, data, message, errorJson, errorResponse)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING, null, null)
        }
    }
}
