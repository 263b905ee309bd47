/*
 * Sealed wrapper for loading, success with data, or failure with an ErrorEntity, so a when over it
 * needs no else branch.
 */
package com.jalladex.carrefour.instore.util

import androidx.annotation.Keep
import com.cysanex.base.model.error.ErrorEntity

@Keep
sealed class Resource<out T> {
    class Loading<out T> : Resource<T>()
    class Success<out T>(val data: T) : Resource<T>()
    class Error<out T>(val errorEntity: ErrorEntity) : Resource<T>()
}
