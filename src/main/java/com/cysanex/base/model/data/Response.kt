/*
 * Sealed success-or-failure result. Success holds data, Error holds a Throwable, and isSuccessful
 * checks which subclass an instance is.
 */
package com.cysanex.base.model.data

sealed class Response<T> private constructor (private val success: T?, private val error: Throwable?) {
    val isSuccessful: Boolean get() = this is Success
    class Success<T>(val data: T) : Response<T>(data, null)
    class Error<T>(val error: Throwable) : Response<T>(null, error)
}
