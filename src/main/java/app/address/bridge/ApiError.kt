/*
 * A Throwable holding the code, message and details of a failed call.
 */
package app.address.bridge

class ApiError(
    val code: String,
    override val message: String?,
    val details: Any?,
) : Throwable()
