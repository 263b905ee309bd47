/*
 * Each call replaces offsetState's value, so composables reading it see the latest laid-out size.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.toSize

// Stores the measured size of the laid-out content in dp.
internal class PositionCallback(
    private val density: Density,
    private val offsetState: MutableState<DpSize>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Pixels become dp through the given density, e.g. 300 px at density 2 gives 150 dp.
        offsetState.value = with(density) { coordinates.size.toSize().toDpSize() }
    }
}
