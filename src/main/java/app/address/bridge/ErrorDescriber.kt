/*
 * Turns a Throwable into a three-element list of code, message and details, the same order
 * handleReply reads. Errors other than ApiError use the class name, toString text, and the cause
 * with the stack trace.
 */
package app.address.bridge

import android.util.Log

internal object ErrorDescriber {
    fun describe(e: Throwable): List<Any?> = describeError(e)

    private fun describeError(e: Throwable): List<Any?> {
        return when (e) {
            is ApiError -> {
                listOf<Any?>(e.code, e.message, e.details)
            }
            else -> {
                listOf<Any?>(
                    e.javaClass.simpleName,
                    e.toString(),
                    "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}",
                )
            }
        }
    }
}
