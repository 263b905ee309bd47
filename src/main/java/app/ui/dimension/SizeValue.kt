/*
 * Wraps a Dp size; Fixed passes its private value up as the public value.
 */
package app.ui.dimension

import androidx.compose.ui.unit.Dp

sealed class SizeValue(val value: Dp) {
    data class Fixed(private val v: Dp) : SizeValue(v)
}
