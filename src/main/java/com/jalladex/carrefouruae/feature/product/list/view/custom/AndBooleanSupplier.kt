/*
 * Supplies the AND of value and other, with a null other counting as false.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

private class AndBooleanSupplier(
    private val value: Boolean,
    private val other: Boolean?
) : () -> Boolean {
    override fun invoke(): Boolean = value && other == true
}
