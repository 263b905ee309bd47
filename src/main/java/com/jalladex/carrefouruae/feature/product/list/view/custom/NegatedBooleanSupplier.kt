/*
 * Supplies the inverse of the Boolean fixed at construction.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

private class NegatedBooleanSupplier(private val value: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = !value
}
