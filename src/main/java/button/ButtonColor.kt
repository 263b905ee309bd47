package button

import androidx.compose.material.ButtonColors

/**
 * Pairs a border stroke with Material button colors for one button style.
 */
interface ButtonColor {
    fun getStroke(): ButtonStroke

    fun getButtonColors(): ButtonColors
}
