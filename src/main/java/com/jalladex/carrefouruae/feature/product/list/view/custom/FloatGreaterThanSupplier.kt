/*
 * Compares two Float states on each call, true only when first is strictly greater, so equal
 * values give false.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.MutableState

private class FloatGreaterThanSupplier(
    private val first: MutableState<Float>,
    private val second: MutableState<Float>
) : () -> Boolean {
    override fun invoke(): Boolean = first.value > second.value
}
