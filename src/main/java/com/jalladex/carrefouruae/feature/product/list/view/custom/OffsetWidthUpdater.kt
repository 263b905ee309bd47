package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

private class OffsetWidthUpdater(private val state: MutableState<Float>) : (LayoutCoordinates) -> Unit {
    /**
     * Stores root x plus a quarter width, e.g. x 10 and width 203 give 60.0.
     */
    override fun invoke(it: LayoutCoordinates) {
        // Quarter of the width is taken in whole pixels
        state.value = it.positionInRoot().x + it.size.width / 4
    }
}
