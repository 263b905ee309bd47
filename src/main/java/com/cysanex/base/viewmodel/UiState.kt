/*
 * Models a screen's state as success, error or loading, each with an optional message or string
 * resource id; only success carries data and only error carries an error entity.
 */
package com.cysanex.base.viewmodel

import com.cysanex.base.model.error.ErrorEntity

/**
 * These parameters are not stored, so values are read from a matched subclass.
 */
sealed class UiState<out T>(
    data: T? = null,
    message: String? = null,
    messageResId: Int? = null,
    errorEntity: ErrorEntity? = null
) {
    
    data class Success<T>(
        val data: T? = null,
        val message: String? = null,
        val messageResId: Int? = null
    ) : UiState<T>(data = data, message = message, messageResId = messageResId)
    
    data class Error<T>(
        val message: String? = null,
        val messageResId: Int? = null,
        val errorEntity: ErrorEntity? = null
    ) : UiState<T>(message = message, messageResId = messageResId, errorEntity = errorEntity)
    
    data class Loading<T>(
        val message: String? = null,
        val messageResId: Int? = null
    ) : UiState<T>(message = message, messageResId = messageResId)
}
