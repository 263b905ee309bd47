package typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The redesigned type scale, in one colour: `TypographyRedesign().withColor(c).body02`. */
class TypographyRedesign {
    fun withColor(color: Color): Colored = Colored(color)

    class Colored(private val color: Color) {
        val body02: TextStyle get() = AppTypography.regular(14).copy(color = color)
    }
}
