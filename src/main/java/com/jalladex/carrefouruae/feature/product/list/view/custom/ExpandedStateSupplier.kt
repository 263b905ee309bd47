/*
 * Reads the current ProductUiState on each call and reports whether it is expanded.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.State

private class ExpandedStateSupplier(private val state: State<ProductUiState>) : () -> Boolean {
    override fun invoke(): Boolean = state.value.isExpanded()
}
