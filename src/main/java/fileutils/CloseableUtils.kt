package fileutils

import java.io.Closeable

/**
 * Closes this [Closeable], suppressing possible exception or error thrown by [Closeable.close]
 * function when it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed exceptions of [cause] exception.
 */
internal fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    // With no pending exception, a failure in close propagates normally.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The close failure is attached to cause, so cause stays the primary exception.
            cause.addSuppressed(closeException)
        }
}
