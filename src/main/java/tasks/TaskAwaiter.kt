/*
 * Turns a Play services Task into a suspending call: a finished task is answered at once,
 * otherwise a completion listener, run on the completing thread, resumes the coroutine with the
 * result, the failure or a cancellation.
 */
package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the task completes, returning its result or throwing its failure.
suspend fun <T> await(task: Task<T>): T = awaitInternal(task, null)

/**
 * await passes null for cts, so cancelling the waiting coroutine then leaves the task running.
 */
private suspend fun <T> awaitInternal(task: Task<T>, cts: CancellationTokenSource?): T {
    // fast path
    if (task.isComplete) {
        val e = task.exception
        // Failure is checked before isCanceled, so a failed task rethrows its own error.
        if (e == null) {
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST") return task.result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor) {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) {
                    // Cancelling the continuation makes the suspended caller see a
                    // CancellationException.
                    cont.cancel()
                } else {
                    @Suppress("UNCHECKED_CAST") cont.resume(it.result as T)
                }
            } else {
                cont.resumeWithException(e)
            }
        }

        // Honor cancellation
        cts?.let { cont.invokeOnCancellation { _ -> cts.cancel() } }
    }
}
