/*
 * Function object that forwards each invocation to the wrapped callback.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

internal class ClickActionWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
