/*
 * A button's look held as a value: fill colour, corner radius and minimum height, with helpers
 * that build variants of it. The companion values use the primary colour and 8dp corners unless
 * told otherwise.
 */
package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import button.ButtonSize

/** The look of a button: its fill colour, corner radius and minimum height. */
class ButtonStyle(
    val color: TextStyles = TextStyles.primary(),
    val cornerRadius: Dp = 8.dp,
    val minHeight: Dp = 48.dp,
) {
    val border: BorderStroke get() = BorderStroke(1.dp, color.color)

    fun regular(): ButtonStyle = ButtonStyle(color, cornerRadius, ButtonSize.Regular.minHeight)

    companion object {
        // Filled and Primary are separate objects with the same values: primary colour, 8dp
        // corners and 48dp height.
        val Filled = ButtonStyle()
        val Primary = ButtonStyle()

        fun of(size: ButtonSize): ButtonStyle = ButtonStyle(minHeight = size.minHeight)
        fun fromColor(color: TextStyles): ButtonStyle = ButtonStyle(color = color)
    }
}

object ButtonBorders {
    fun borderFor(style: ButtonStyle): BorderStroke = style.border
}

object MafButtonStyle {
    fun forSize(size: ButtonSize): ButtonStyle = ButtonStyle.of(size)
}
