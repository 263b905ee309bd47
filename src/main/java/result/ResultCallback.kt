/*
 * Generic callback with one method for a result and one for a failure.
 */
package result

interface ResultCallback<T> {
    fun onResult(result: T)

    fun onError(error: Throwable)
}
