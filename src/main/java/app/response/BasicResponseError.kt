/*
 * Bundles a nullable error message with a Request as a ResponseError.
 */
package app.response

/**
 * Being a data class, equality compares both message and request.
 */
data class BasicResponseError(
        override val errorMessage: String?,
        val originalRequest: Request
) : ResponseError
