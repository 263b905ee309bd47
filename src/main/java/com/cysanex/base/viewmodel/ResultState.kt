package com.cysanex.base.viewmodel

import com.jalladex.persistence.data.base.ErrorResponse

/**
 * Single generic sealed class for Result states
 * Uses ErrorResponse directly
 */
sealed class ResultState<out T>(data: T? = null, errorResponse: ErrorResponse? = null) {
    /**
     * The base constructor stores nothing, so read data or errorResponse only from Success or
     * Error.
     */
    data class Success<T>(val data: T? = null) : ResultState<T>(data = data)
    data class Error<T>(val errorResponse: ErrorResponse? = null) : ResultState<T>(errorResponse = errorResponse)
    class Loading<T> : ResultState<T>()
}
