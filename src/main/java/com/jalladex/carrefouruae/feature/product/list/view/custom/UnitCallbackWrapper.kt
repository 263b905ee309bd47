/*
 * Function object that passes each invocation to the wrapped callback unchanged.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

private class UnitCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
