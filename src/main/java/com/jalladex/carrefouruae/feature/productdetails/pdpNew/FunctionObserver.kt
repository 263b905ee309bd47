/*
 * Adapts a plain (Any?) -> Unit lambda into a lifecycle Observer. Equality and hash code follow
 * the wrapped function, so two wrappers around the same lambda compare equal and hash alike.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
