package app.widget

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Map to store click jobs associated with views.
 */
private val clickJobs = LinkedHashMap<Int, Job>()

/**
 * Extension function for handling debounced click events with custom delays between actions.
 *
 * @receiver View The view to attach the debounced click listener.
 * @param lifecycleCoroutineScope The lifecycle coroutine scope to launch the coroutine.
 * @param delayBetweenAction The delay period between allowed clicks (in milliseconds).
 * @param doOperation The operation to perform when a debounced click occurs.
 *
 * This function listens for multiple click events on a view, but only performs the specified
 * operation when more than [delayBetweenAction] milliseconds have passed since the last handled click.
 */
fun View.debounceClick(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    delayBetweenAction: Long = 300L,
    doOperation: () -> Unit
) {
    // A conflated channel keeps only the newest pending click, so a burst of taps made before the
    // collector resumes collapses into one, and send never suspends.
    val channel = Channel<Unit>(Channel.CONFLATED)
    // Set click listener on the view
    val onClickListener = View.OnClickListener {
        // A click is only forwarded while the lifecycle scope is active; once it is cancelled,
        // taps launch nothing.
        lifecycleCoroutineScope.launch {
            channel.send(Unit)
        }
    }
    setOnClickListener(onClickListener)

    // Keyed by the view's identity hash, so binding the same view again cancels its earlier
    // collector.
    val identifier = System.identityHashCode(this)

    // Cancel the previous job if it exists
    clickJobs[identifier]?.cancel()

    // Launch a new coroutine in the lifecycleCoroutineScope
    val job = lifecycleCoroutineScope.launch {
        channel.receiveAsFlow()
            .throttleFirst(delayBetweenAction)
            .collectLatest {
                doOperation()
            }
    }
    // Store the job in the map
    clickJobs[identifier] = job
}

/**
 * Extension function for Flow to implement a throttle-first operation.
 *
 * @param timeBetweenEvents The minimum period between emitted values (in milliseconds).
 * @return A flow with throttle-first behavior.
 */
fun <T> Flow<T>.throttleFirst(timeBetweenEvents: Long): Flow<T> =
    flow {
        // Starting from zero lets the first value through, since the current clock time is far
        // past any usual gap.
        var lastEventTime: Long = 0
        collect { value ->
            val currentTime = System.currentTimeMillis()
            // The comparison is strict: with 300 ms, a value arriving exactly 300 ms after the
            // last emitted one is dropped, and one at 301 ms passes.
            if (
                currentTime - lastEventTime > timeBetweenEvents
            ) {
                // Only emitted values move the window; dropped values never extend it.
                lastEventTime = currentTime
                emit(value)
            }
        }
    }
