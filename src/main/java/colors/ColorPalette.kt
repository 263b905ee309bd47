/*
 * Gives named palette roles as TextStyles values: companion functions call matching TextStyles
 * factories, and colors() returns the nested Colors object.
 */
package colors

import app.theme.TextStyles

class ColorPalette {
    fun colors(): Colors = Colors

    object Colors {
        fun buttonText(): TextStyles = TextStyles.buttonText()
    }

    companion object {
        fun primary(): TextStyles = TextStyles.primary()
        fun onPrimary(): TextStyles = TextStyles.onPrimary()
        fun divider(): TextStyles = TextStyles.divider()
        fun text(): TextStyles = TextStyles.textPrimary()
    }
}
