package colors

import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

/**
 * Wraps the primary text colour from TextStyles in a Token read through value().
 */
class ForeGroundColor {
    fun primary(): Token = Token(TextStyles.textPrimary().color)

    class Token(private val color: Color) {
        fun value(): Color = color
    }
}
