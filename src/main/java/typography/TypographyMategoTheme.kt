package typography

import androidx.compose.ui.text.TextStyle

class TypographyMategoTheme {
    fun bold(): Bold = Bold

    object Bold {
        /** The bold body style of the current (today's) theme. */
        fun today(): TextStyle = AppTypography.bold(14)
    }
}
