/*
 * Wraps a one-argument function as a LiveData Observer, passing every emitted value straight to
 * it.
 */
package com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PaymentFunctionObserver<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    /**
     * Equality follows the wrapped function, so two adapters around one function match each other.
     */
    override fun equals(other: Any?): Boolean = (other is Observer<*>) && (other is FunctionAdapter) && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
