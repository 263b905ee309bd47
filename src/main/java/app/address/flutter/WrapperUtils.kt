/*
 * Builds the list payloads replied to Flutter. A success is a one-element list holding the result,
 * and a failure is a three-element list of code, message and details.
 */
package app.address.flutter

import android.util.Log

object WrapperUtils {

    fun wrapError(exception: Throwable): List<Any?> {
        return wrapErrorList(exception)
    }
    fun wrapResult(result: Any?): List<Any?> {
        return wrapResultList(result)
    }

    private fun wrapErrorList(exception: Throwable): List<Any?> {
        // PigeonException supplies its own three fields. Any other throwable becomes its simple
        // class name, its toString text, and a string joining its cause with its full stack trace.
        return if (exception is PigeonException) {
            listOf(
                exception.code,
                exception.message,
                exception.details
            )
        } else {
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
            )
        }
    }
    private fun wrapResultList(result: Any?): List<Any?> {
        return listOf(result)
    }
}
