/*
 * Style helpers for button labels, borders and shapes. ButtonBorder builds a 1 dp stroke in the
 * given colour. ButtonStyles wraps the theme's primary and secondary colours in a ButtonStyle. The
 * text-style types choose between AppTypography.bold(16) and bold(14).
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import buttons.ButtonStyle
import typography.AppTypography

/** Button styles: `ButtonStyles().primary()` and the shapes of button kinds. */
class ButtonStyles {
    fun primary(): ButtonStyle = ButtonStyle(TextStyles.primary())
    fun secondary(): ButtonStyle = ButtonStyle(TextStyles.secondary())

    companion object {
        fun shape(shape: ButtonShape): Shape = shape.shape
        fun styleFor(type: ButtonType): Shape = RoundedCornerShape(type.radius)
    }
}

object ButtonBorder {
    fun of(color: TextStyles): BorderStroke = BorderStroke(1.dp, color.color)
    /**
     * from, solid and fromColor only call of, so all four give the same 1 dp border.
     */
    fun from(color: TextStyles): BorderStroke = of(color)
    fun solid(color: TextStyles): BorderStroke = of(color)
    fun fromColor(color: TextStyles): BorderStroke = of(color)
}

/** A button's kind with the colour it is drawn in. */
class ButtonVariant(val color: TextStyles) {
    companion object {
        fun filled(color: TextStyles): ButtonVariant = ButtonVariant(color)
    }
}

/** Text styles of button labels. */
class ButtonTextStyle {
    fun resolve(): TextStyle = AppTypography.bold(16)

    companion object {
        fun blackText(color: TextStyles): TextStyle = AppTypography.bold(14).copy(color = color.color)
    }
}

object ButtonTextStyles {
    /**
     * Sizes at or above Large (48 dp) get bold(16), and smaller sizes get bold(14). For example,
     * Regular at 40 dp gets bold(14).
     */
    fun forSize(size: ButtonSize): TextStyle =
        if (size.minHeight >= ButtonSize.Large.minHeight) AppTypography.bold(16) else AppTypography.bold(14)
}

class AppButtonStyle {
    fun textStyle(): TextStyle = AppTypography.bold(16)
}
