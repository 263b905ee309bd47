/*
 * Turns a Kotlin function into a LiveData Observer that passes every observed value to that
 * function. Equality and hashing go through the wrapped function, so two adapters around the same
 * function compare equal and hash alike.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.lifecycle.Observer

/**
 * [Observer] that forwards each change to [function].
 */
class CheckoutLiveDataObserverAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is kotlin.jvm.internal.FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
