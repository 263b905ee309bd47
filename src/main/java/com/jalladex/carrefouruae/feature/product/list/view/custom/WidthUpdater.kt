/*
 * Layout callback that stores an item's far horizontal edge in root coordinates.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

private class WidthUpdater(private val state: MutableState<Float>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Adds the left x in root to the full width; for example, an x of 40 and a width of 100
        // give 140.
        state.value = it.positionInRoot().x + it.size.width.toFloat()
    }
}
