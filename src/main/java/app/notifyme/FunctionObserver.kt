package app.notifyme

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function as a LiveData [Observer]; two wrappers are equal when they wrap the same function.
 */
internal class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two wrappers around the same lambda count as
        // the same observer. Other observers only match if they also expose a function delegate.
        return other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    /**
     * Matches equals, which compares only the delegate.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
