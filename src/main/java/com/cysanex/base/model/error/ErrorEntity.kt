package com.cysanex.base.model.error

/**
 * A failed request as the screens read it: its [ErrorState] (what kind of failure), the
 * [throwable] that caused it, a [message] for the user and the HTTP status [code] (0 when no HTTP
 * response was had, -1 when the failure was not an HTTP error).
 */
class ErrorEntity @JvmOverloads constructor(
    val errorState: ErrorState? = null,
    errorThrowable: Throwable? = null,
    errorMessage: String? = null,
    httpErrorCode: Int = 0
) {
    val throwable: Throwable? = errorThrowable
    val message: String? = errorMessage
    val code: Int = httpErrorCode

    /** An error known only by its message. */
    constructor(errorMessage: String?) : this(null, null, errorMessage, 0)

    override fun toString(): String =
        "ErrorEntity(state=${errorState?.errorState}, code=$code, message=$message, throwable=$throwable)"
}
