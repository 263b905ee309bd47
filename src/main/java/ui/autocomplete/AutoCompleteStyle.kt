/*
 * Values the dropdown modifier reads: the enabled flag, the height cap and the width fraction.
 */
package ui.autocomplete

import androidx.compose.ui.unit.Dp

interface AutoCompleteStyle {
    fun isEnabled(): Boolean
    fun getMinWidth(): Dp
    fun getMaxWidth(): Float
}
