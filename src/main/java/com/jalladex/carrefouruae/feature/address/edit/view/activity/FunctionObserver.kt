/*
 * Wraps a plain Kotlin function as a LiveData Observer and forwards each value it receives to that
 * function. Through FunctionAdapter it exposes the wrapped function for comparison.
 */
package com.jalladex.carrefouruae.feature.address.edit.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an Observer; equality and hash follow the wrapped function.
 */
internal class FunctionObserver<T>(
    private val function: kotlin.Function1<T, kotlin.Unit>
) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter qualifies, so another wrapper class around
        // the same function still matches.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
