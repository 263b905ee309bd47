/*
 * Returns the Boolean fixed at construction on every call.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

private class ConstantBooleanSupplier(private val value: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = value
}
