/*
 * Wraps a plain function as a LiveData Observer, forwarding each changed value to it unchanged.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) = function(value)
    /**
     * Equality and hash code follow the wrapped function, so two LambdaObservers around the same
     * function compare equal. Any other Observer is equal only if it is also a FunctionAdapter
     * with an equal delegate.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}
