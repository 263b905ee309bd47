/*
 * Reports whether the two fixed strings differ, by content equality rather than identity.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

private class StringsDifferSupplier(
    private val first: String,
    private val second: String
) : () -> Boolean {
    override fun invoke(): Boolean = first != second
}
