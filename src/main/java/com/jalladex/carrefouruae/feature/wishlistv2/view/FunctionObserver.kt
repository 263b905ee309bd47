/*
 * Wraps a plain function as a LiveData Observer whose equality and hash code come from the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each change to the wrapped function.
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    public override fun onChanged(value: T) {
        function.invoke(value)
    }

    public override fun equals(other: Any?): Boolean {
        // Matches only objects that are both an Observer and a FunctionAdapter with an equal
        // function delegate.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    public override fun getFunctionDelegate(): Function<*> = function

    public override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
